/*
 * Login screen offering password login, SMS verification-code login and WeChat login, plus entry
 * points to registration and password reset. Click handlers wired by LoginAcitivity2_ViewBinding
 * call changeLoginType, getCheckCode, login and weChatLogin. isVerifyCodeLogin decides which
 * credential login sends, and canGetCode, driven by the countdown timer, throttles SMS requests. A
 * WeChat authorization code arrives through the local "wechatLogin" broadcast; it is exchanged for
 * an openid, which the backend checks to either log in or start registration. Every successful
 * login stores the token in Account.token, opens MainActivity and finishes this screen.
 */
package com.branotor.driver.activity.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.TranslucentUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.branotor.driver.AppConfig;
import com.branotor.driver.MainActivity;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.BaseActivity;
import com.branotor.driver.dialog.AppUserProtocol;
import com.branotor.driver.model.AccessToken;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.Api;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.reciver.LocalBroadcastManager;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LoginAcitivity2 extends BaseActivity {

    /**
     * These package-private view fields are assigned directly by LoginAcitivity2_ViewBinding in
     * the same package and set back to null by its unbind.
     */
    EditText et_phone;
    EditText et_password;
    TextView tv_getCode;
    TextView tv_changeLogin;
    Button tv_server_220;
    Button tv_server_225;
    Button tv_server_online;
    LinearLayout ll_change_server_id;

    private MyCountDownTimer myCountDownTimer;
    /**
     * false means password mode. changeLoginType flips it and login reads it to choose which
     * credential to send.
     */
    private boolean isVerifyCodeLogin = false;
    /**
     * Set to false by every countdown tick and back to true in onFinish; getCheckCode returns
     * early while it is false.
     */
    private boolean canGetCode = true;

    private IWXAPI api;

    /**
     * Created together with the activity, registered in initWidget and unregistered in onDestroy,
     * so WeChat results reach this screen only between those two points.
     */
    private WechatReciver reciver = new WechatReciver();
    private AppUserProtocol appUserProtocol;

    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginAcitivity2.class));
    }

    /**
     * 设置状态栏透明
     */
    @Override
    protected int initRansulcent() {
        TranslucentUtils.setWihiteTranslucentStatus(this);
        return -100;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The WeChat API handle that weChatLogin uses to send the authorization request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        LocalBroadcastManager.getInstance(this).registerReceiver(reciver, new IntentFilter("wechatLogin"));
        // Runs on every initWidget call; only permissions not yet granted are requested.
        requestPermissionsIfAboveM();
        appUserProtocol = new AppUserProtocol(this);
        // With this row GONE, the three server buttons stay bound but cannot be clicked from the
        // screen.
        ll_change_server_id.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The protocol dialog is shown again whenever the window regains focus and the user has
        // not agreed yet; the isShow check keeps it from being opened while it is already showing.
        if (hasFocus && !appUserProtocol.isShow() && !Account.isAgreeUserProtocol)
            appUserProtocol.show(tv_changeLogin);
    }

    /**
     * Index mapping used by these three handlers: 225 → 1, 220 → 2, online → 3. Each handler marks
     * exactly one of the three buttons as selected.
     */
    void change225Server() {
        AppConfig.selectedServerIdIndex = 1;
        tv_server_220.setSelected(false);
        tv_server_225.setSelected(true);
        tv_server_online.setSelected(false);
    }

    void change220Server() {
        AppConfig.selectedServerIdIndex = 2;
        tv_server_220.setSelected(true);
        tv_server_225.setSelected(false);
        tv_server_online.setSelected(false);
    }


    void changeOnlineServer() {
        AppConfig.selectedServerIdIndex = 3;
        tv_server_220.setSelected(false);
        tv_server_225.setSelected(false);
        tv_server_online.setSelected(true);
    }

    /**
     * The branch is chosen by the mode in effect before the flip at the end. Example: starting
     * from password mode (false), the else branch shows the get-code link, switches to numeric
     * input and labels the toggle for password login, and the flag then becomes true. Clearing the
     * text keeps a typed password from being sent as a code, and the reverse.
     */
    void changeLoginType() {
        if (isVerifyCodeLogin) {
            tv_changeLogin.setText("验证码登录");
            tv_getCode.setVisibility(View.GONE);
            et_password.setHint("请输入密码");
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            tv_changeLogin.setText("密码登录");
            tv_getCode.setVisibility(View.VISIBLE);
            et_password.setHint("请输入验证码");
            et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        et_password.setText("");
        isVerifyCodeLogin = !isVerifyCodeLogin;
    }

    void getCheckCode() {
        String phone = et_phone.getText().toString();
        // Only the length is checked, not that every character is a digit; for example a
        // 10-character number gets the tip dialog.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // A tap during the countdown is silently ignored, with no loading dialog shown.
            if (!canGetCode)
                return;
            showLoadingDialog("");
            addDisposable(TkApi.verifyMobile(phone)
                    .subscribeWith(new CommonSubscriber() {
                        @Override
                        public void onSuccess(Result result) {
                            // Casting the data to boolean throws if it is null or not a Boolean.
                            // When it is false an SMS is requested; when it is true the user sees
                            // the "not registered" error.
                            boolean unregistered = (boolean) result.getData();
                            if (!unregistered)
                                addDisposable(TkApi.getSms("login", phone)
                                        .subscribeWith(new CommonSubscriber() {
                                            @Override
                                            public void onSuccess(Result result) {
                                                dismissLoadingDialog();
                                                // The timer is created lazily once and reused for
                                                // later requests.
                                                if (myCountDownTimer == null) {
                                                    myCountDownTimer = new MyCountDownTimer(60000, 1000);
                                                }
                                                myCountDownTimer.start();
                                                // The text is set to 60 seconds right away; the
                                                // timer's ticks then overwrite it with the remaining
                                                // count.
                                                tv_getCode.setTextColor(getResources().getColor(R.color.textPrimary2));
                                                tv_getCode.setText("60秒后重发");
                                            }

                                            @Override
                                            public void onError(int errorCode, String errMsg) {
                                                dismissLoadingDialog();
                                                super.onError(errorCode, errMsg);
                                                showErrorDialog(errMsg);
                                            }
                                        }));
                            else {
                                dismissLoadingDialog();
                                showErrorDialog("该手机号码未注册,请先注册");
                            }
                        }

                        // This handler only closes the loading dialog and defers to
                        // CommonSubscriber; unlike the SMS step, it opens no error dialog here.
                        @Override
                        public void onError(int errorCode, String errMsg) {
                            dismissLoadingDialog();
                            super.onError(errorCode, errMsg);
                        }
                    }));
        } else {
            showTipDialog("请先输入正确的手机号码");
        }
    }

    /**
     * Drives the resend countdown started in getCheckCode, which runs 60000 ms with 1000 ms ticks.
     * Integer division truncates, so 59400 ms remaining shows as 59 seconds.
     */
    private class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重发");
            canGetCode = false;
        }

        @Override
        public void onFinish() {
            canGetCode = true;
            tv_getCode.setText("重新发送");
            // Restores the resend link's color, which getCheckCode changed when the countdown
            // started.
            tv_getCode.setTextColor(Color.parseColor("#00BB91"));
        }
    }


    /**
     * Only sends the request. The code comes back to this screen through the "wechatLogin"
     * broadcast handled by WechatReciver, which calls getOpenId.
     */
    void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "formLoginActivity";
        api.sendReq(req);
    }


    /**
     * The phone is only checked for emptiness here, not for length. Both branches call TkApi.login
     * with the same last two arguments; code mode passes an empty password plus the code, and
     * password mode passes the password plus an empty code.
     */
    void login() {
        String user = et_phone.getText().toString();
        if (TextUtils.isEmpty(user)) {
            showTipDialog("请先输入手机号码！");
            return;
        }
        if (isVerifyCodeLogin) {
            String code = et_password.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showTipDialog("请先输入验证码！");
                return;
            }
            showLoadingDialog("");
            addDisposable(TkApi.login(user, "", code, "1", "1").
                    subscribeWith(new CommonSubscriber() {
                        @Override
                        public void onSuccess(Result result) {

                            dismissLoadingDialog();
                            // The data must be a Map with a "token" entry; any other type makes
                            // this cast throw.
                            Map map = (Map) result.getData();
                            Account.token = (String) map.get("token");
                            MainActivity.showFormLogin(LoginAcitivity2.this);
                            // Finishing removes the login screen from the back stack once
                            // MainActivity has been started.
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            dismissLoadingDialog();
                            super.onError(errorCode, errMsg);
                            showErrorDialog(errMsg);
                        }
                    }));
        } else {
            String password = et_password.getText().toString();
            if (TextUtils.isEmpty(password)) {
                showTipDialog("请先输入密码！");
                return;
            }
            showLoadingDialog("");
            addDisposable(TkApi.login(user, password, "", "1", "1")
                    .subscribeWith(new CommonSubscriber() {
                        @Override
                        public void onSuccess(Result result) {
                            dismissLoadingDialog();
                            Map map = (Map) result.getData();
                            Account.token = (String) map.get("token");
                            MainActivity.showFormLogin(LoginAcitivity2.this);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            // The loading dialog is closed before the error is shown, so the two
                            // dialogs never overlap.
                            dismissLoadingDialog();
                            super.onError(errorCode, errMsg);
                            showErrorDialog(errMsg);
                        }
                    }));

        }
    }

    void register() {
        ValidateRegisteredDrivingLicenseActivity.show(this);
    }

    void forgetPassword() {
        ReSetPasswordActivity.show(this);
    }

    /**
     * Exchanges the WeChat authorization code for an access token. The loading dialog stays open
     * on success, because onNext passes straight to wxLogreg, whose callbacks close it. Only the
     * error path closes it here.
     */
    void getOpenId(String code) {
        showLoadingDialog("");
        addDisposable(Api.getAcessToken("YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET", code)
                .subscribeWith(new ResourceSubscriber<AccessToken>() {
                    @Override
                    public void onNext(AccessToken accessToken) {
                        String openid = accessToken.getOpenid();
                        wxLogreg(openid);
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

    /**
     * The backend returns a map with "flag". When flag is true, the openid is already linked and
     * "token" holds the session. When it is false, the user goes to registration carrying the
     * openid.
     */
    void wxLogreg(String openid) {
        addDisposable(TkApi.checkOpenIdExists(openid)
                .subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result result) {
                        dismissLoadingDialog();
                        Map data = (Map) result.getData();
                        boolean flag = (boolean) data.get("flag");
                        if (flag) {
                            Account.token = (String) data.get("token");
                            MainActivity.showFormLogin(LoginAcitivity2.this);
                            finish();
                        } else {
                            ValidateRegisteredDrivingLicenseActivity.showFormWxRegister(LoginAcitivity2.this, openid);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {
                        dismissLoadingDialog();
                        super.onError(errorCode, errMsg);
                    }
                }));
    }

    /**
     * Matched in onRequestPermissionsResult so that only this screen's request is handled there.
     */
    private static final int REQUEST_CODE_PERMISSION = 5454;
    /**
     * Maps each requested (missing) permission to the label shown in the refusal message;
     * onRequestPermissionsResult reads it to name the denied permissions.
     */
    private Map<String, String> permissionHintMap = new HashMap<>();

    private void requestPermissionsIfAboveM() {
        // Runtime permissions exist only from API 23 on; below that nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, String> permissionMap = new HashMap<>();
            permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
            permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            permissionMap.put(Manifest.permission.READ_PHONE_STATE, "读取设备信息");
            for (String permission : permissionMap.keySet()) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                    permissionHintMap.put(permission, permissionMap.get(permission));
            }
            // If all three permissions are already granted, no request is made and no result
            // callback follows.
            if (!permissionHintMap.isEmpty())
                requestPermissions(permissionHintMap.keySet().toArray(new String[0]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating views after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reciver);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            List<String> refusePermissionList = new LinkedList<>();
            // grantResults lines up index by index with permissions. An empty result array leaves
            // the list empty, so no dialog is shown.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refusePermissionList.add(permissions[i]);
                }
            }
            if (!refusePermissionList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String permission : refusePermissionList) {
                    sb.append(permissionHintMap.get(permission));
                    sb.append("、");
                }
                // Removes the trailing "、". For example, denied location and storage give "定位、存储"
                // (in the order the system returned them).
                sb.deleteCharAt(sb.length() - 1);
                String info = "未授予必要权限: " + sb.toString() + "，请前往设置页面开启权限";
                new AlertDialog.Builder(this)
                        .setMessage(info)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel ends the whole process rather than only this screen.
                                System.exit(0);
                            }
                        })
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system details page for this app's package, where the
                                // user can grant the permissions by hand.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", LoginAcitivity2.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).show();

            }
        }
    }


    /**
     * getStringExtra returns null when the extra is missing, and TextUtils.isEmpty treats null and
     * "" the same, so both show the authorization-failed dialog.
     */
    class WechatReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            if (TextUtils.isEmpty(code)) {
                showErrorDialog("微信授权失败");
            } else {
                getOpenId(code);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must contain every id that LoginAcitivity2_ViewBinding looks up, or binding
        // fails.
        return R.layout.activity_login_acitivity2;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the screen calls TkApi and Api directly.
        return null;
    }
}
