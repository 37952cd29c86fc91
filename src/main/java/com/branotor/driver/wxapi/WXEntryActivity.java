/*
 * Receives WeChat SDK callbacks and turns a successful sign-in authorization into an in-app
 * broadcast. onCreate or onNewIntent hands the intent to the SDK, which calls onResp. For an
 * authorization response, onResp passes the code and request state to getAccessToken, which
 * broadcasts only for the login state. The activity finishes after every response.
 */
package com.branotor.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import boby.com.common.utils.L;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.reciver.LocalBroadcastManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    /**
     * State strings matched in getAccessToken against the state echoed back in an authorization
     * response.
     */
    public static final String FROMREGIST = "formRegisterActivity";
    public static final String FROMlOGIN = "formLoginActivity";
    public static final String FROMONLYlOGIN="formOnlyLoginActivity";
    public static final String FROMSETTING="formSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            // A failure here is printed and swallowed, and because finish is only called from
            // onResp, this activity can stay on screen.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        L.e(  "微信回调  errCode： "+resp.errCode + "\n  errStr:" + resp.errStr + "\n  errStr:"+resp.openId + "\n  errStr:"+resp.transaction + "\n  errStr:"+resp.errStr);
        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                //微信登陆用的
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    String weChatCode = ((SendAuth.Resp) resp).code;
                    L.e("weChatCode: " + weChatCode);

                    String state = ((SendAuth.Resp) resp).state;

                    getAccessToken(weChatCode, state);

                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                MyApplication.showToast( "已取消" );
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                MyApplication.showToast( "获取授权失败" );
                break;
            default:
                break;
        }
        // Runs for every result code, including ones handled by the default branch.
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Maps state to a type: register 2, login 0, login-only 1, setting 3, anything else -1. Only 0
     * forwards the code, so "formLoginActivity" yields a "wechatLogin" broadcast with the code
     * extra. A null state throws NullPointerException in the String switch.
     */
    void getAccessToken(String code,String formActivity) {

        int type=-1;
        switch (formActivity){
            case FROMREGIST:
                type=2;
                break;
            case FROMlOGIN:
                type=0;
                break;
            case FROMONLYlOGIN:
                type=1;
                break;
            case FROMSETTING:
                type=3;
                break;

        }

        if(type==0) {

            //发广播，登陆界面收到广播，自动登陆
            Intent intent = new Intent();
            intent.setAction("wechatLogin");
            // Sent in-app only: other apps can neither receive the code nor send this action.
            intent.setPackage(getPackageName());
            intent.putExtra("code",code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }


    }
}
