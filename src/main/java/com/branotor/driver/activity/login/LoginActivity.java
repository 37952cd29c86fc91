/*
 * Drives a sign-in screen where two routes lead to one server login call: phone plus SMS code, or
 * WeChat authorization. getCheckCode requests an SMS and starts a 60-second MyCountDownTimer. The
 * timer's ticks clear canGetCode and its finish sets it again, so taps on the send-code control
 * are ignored meanwhile. For WeChat, weChatLogin sends an auth request and WechatReciver takes the
 * returned code from the local "wechatLogin" broadcast registered in initWidget. getOpenId then
 * trades that code for an openid and calls login(null, null, openid). A good login saves the token
 * in Account and opens MainActivity; onDestroy cancels the timer and unregisters the receiver.
 */
package com.branotor.driver.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.branotor.driver.MainActivity;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.AccessToken;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.TokenModel;
import com.branotor.driver.net.Api;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.reciver.LocalBroadcastManager;

import io.reactivex.subscribers.ResourceSubscriber;

public class LoginActivity extends ToolbarActivity {
    /**
     * WeChat SDK handle, created in initWidget; weChatLogin sends its auth requests through it, so
     * it stays null until initWidget has run.
     */
    private IWXAPI api;
    EditText et_code;
    EditText et_phone;
    private MyCountDownTimer myCountDownTimer;
    TextView tv_getcode;
    /**
     * Cleared by each countdown tick and set again in onFinish; getCheckCode returns at once while
     * it is false.
     */
    private boolean canGetCode = true;
    /**
     * Created with the activity so the same instance is registered in initWidget and unregistered
     * in onDestroy.
     */
    private WechatReciver reciver = new WechatReciver();

    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Only the "wechatLogin" action reaches WechatReciver; this registration is paired with
        // the unregister in onDestroy.
        IntentFilter filter = new IntentFilter("wechatLogin");
        LocalBroadcastManager.getInstance(this).registerReceiver(reciver, filter);
    }


    /**
     * Click handler for the login control: it stops with a tip at the first empty field, phone
     * before code, and otherwise logs in with no WeChat value.
     */
    void login() {
        String phone = et_phone.getText().toString();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showTipDialog("请先输入手机号码！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showTipDialog("请先输入验证码！");
            return;
        }
        login(phone, code, null);
    }

    /**
     * Shared by both routes: phone and code for SMS login, or null, null and an openid for WeChat
     * login, which arrives as wxResult.
     */
    void login(String phone, String code, String wxResult) {
        showLoadingDialog("");
        addDisposable(Api.login(phone, code, wxResult).subscribeWith(new CommonSubscriber<TokenModel>() {
            @Override
            public void onNext(Result<TokenModel> result) {
                if (result.isSucceed()) {
                    onSuccess(result);
                } else {
                    // Code 1 opens RegisterInvitedActivity with the token carried in the failed
                    // result and closes this screen, so data must be non-null for that code. Code
                    // 8 only closes it, and any other code leaves the user here after onError.
                    int code = result.getCode();
                    onError(code, result.getMsg());
                    if (code == 1) {
                        RegisterInvitedActivity.show(LoginActivity.this, result.getData().getToken());
                        finish();
                    } else if (code == 8) {
                        finish();
                    }
                }
                showToast(result.isShow(), result.getMsg());
            }

            @Override
            public void onSuccess(Result<TokenModel> result) {
                // The token is stored and saved only inside the Action given to showSuccess with
                // the "登录成功" message. A result with null data or an empty token shows the WeChat
                // failure toast and stays on this screen.
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        TokenModel data = result.getData();
                        if (data != null && !TextUtils.isEmpty(data.getToken())) {
                            Account.token = data.getToken();
                            Account.save(LoginActivity.this);
                            MainActivity.showFormLogin(LoginActivity.this);
                            finish();
                        } else {
                            MyApplication.showToast("微信登录失败");
                        }
                    }
                }, "登录成功");
            }

            @Override
            public void onError(int code, String msg) {
                // Runs the base error handling, then closes the loading dialog; onNext also routes
                // non-success results here, so those close it too.
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Click handler for the send-code control. It is ignored during the countdown and rejects an
     * empty phone, or one whose length is not 11 characters, with a tip; otherwise it requests an
     * SMS.
     */
    void getCheckCode() {
        if (!canGetCode) return;
        String phone = et_phone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showTipDialog("请先输入手机号码！");
            return;

        }
        if (phone.length() != 11) {
            showTipDialog("请输入11位手机号码！");
            return;
        }
        showLoadingDialog("");

        addDisposable(Api.getSms(phone).subscribeWith(new CommonSubscriber() {

            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                // The timer is created once and restarted on later sends; 60000 ms with 1000 ms
                // ticks gives a 60-second countdown.
                if (myCountDownTimer == null) {
                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                }
                myCountDownTimer.start();

                // Sets the starting label and the textPrimary2 colour at once, before the first
                // tick rewrites the text; onFinish switches the colour back.
                tv_getcode.setTextColor(getResources().getColor(R.color.textPrimary2));
                tv_getcode.setText("60秒后重发");
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);

            }
        }));

    }


    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59400 ms remaining gives 59400 / 1000 = 59, shown as
            // "59秒后重发".
            tv_getcode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重发");

            canGetCode = false;
        }

        @Override
        public void onFinish() {
            canGetCode = true;
            tv_getcode.setText("重新发送");
            tv_getcode.setTextColor(Color.parseColor("#ff852B"));
        }
    }

    /**
     * Requests user-info scope with a fixed state. The answer does not come back to this method
     * but through the "wechatLogin" broadcast that WechatReciver handles.
     */
    void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "formLoginActivity";
        api.sendReq(req);
    }


    // Receives the WeChat authorization code broadcast after the auth request returns.
    class WechatReciver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty or absent "code" extra shows the authorization-failed dialog; otherwise the
            // code goes to getOpenId.
            String code = intent.getStringExtra("code");
            if (TextUtils.isEmpty(code)) {
                showErrorDialog("微信授权失败");
            } else {

                getOpenId(code);
            }
        }
    }

    /**
     * Exchanges the auth code for an access token using the app id and secret, then logs in with
     * the returned openid. It uses a plain ResourceSubscriber, so it closes its own loading dialog
     * and shows its own failure toast. An empty openid or any error ends with a toast and no
     * login.
     */
    void getOpenId(String code) {
        showLoadingDialog("");
        addDisposable(Api.getAcessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code).subscribeWith(new ResourceSubscriber<AccessToken>() {
            @Override
            public void onNext(AccessToken accessToken) {
                dismissLoadingDialog();
                String openid = accessToken.getOpenid();
                if (!TextUtils.isEmpty(openid)) {
                    login(null, null, openid);
                } else {
                    MyApplication.showToast("微信登录失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissLoadingDialog();
                MyApplication.showToast("微信登录失败！");
            }

            @Override
            public void onComplete() {

            }
        }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the views of a destroyed activity; the unregister
        // matches the registration in initWidget.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reciver);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; every request on this screen goes straight through Api.
        return null;
    }
}
