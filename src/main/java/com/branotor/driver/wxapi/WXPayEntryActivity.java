/*
 * Receives WeChat SDK payment callbacks and reports the outcome to the user. onCreate or
 * onNewIntent hands the intent to the SDK, which calls onResp. onResp shows a toast chosen by the
 * result code, and on a successful payment it may close the wallet payment screen with RESULT_OK,
 * depending on the request's extData. The activity finishes after every response.
 */
package com.branotor.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import boby.com.common.ActivityManager;
import boby.com.common.utils.L;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.activity.pay.WallentPayActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Created in onCreate; onNewIntent reuses it for later intents.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        L.e("微信回调  errCode： " + resp.errCode + "\n  errStr:" + resp.errStr + "\n  errStr:" + resp.openId +
                "\n  errStr:" + resp.transaction + "\n  errStr:" + resp.errStr);
        int type = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Success of another command type shows no toast; the finish after the switch
                // still closes this activity.
                if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    //微信支付用的
                    PayResp payResp = ((PayResp) resp);
                    // extData is echoed back from the payment request. "2", "5" and "6" each close
                    // WallentPayActivity with RESULT_OK, while any other value leaves it open.
                    // Calling equals on the literal means a null extData falls through instead of
                    // throwing.
                    String extData = payResp.extData;
                    if ("2".equals(extData)) {
                        ActivityManager.getAppInstance().finishActivity(WallentPayActivity.class, RESULT_OK);
                    }else if ("5".equals(extData)) {
                        ActivityManager.getAppInstance().finishActivity(WallentPayActivity.class, RESULT_OK);
                    }else if ("6".equals(extData)) {
                        ActivityManager.getAppInstance().finishActivity(WallentPayActivity.class, RESULT_OK);
                    }
                    MyApplication.showToast("支付成功");
                    this.finish();
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                MyApplication.showToast("已取消");
                this.finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                MyApplication.showToast("获取授权失败");
                this.finish();
                break;
            // Every other code is reported as a payment failure.
            default:
                MyApplication.showToast("支付失败");
                this.finish();
                break;
        }
        // Reached after every branch, so the activity closes even when no branch called finish.
        this.finish();
    }
}
