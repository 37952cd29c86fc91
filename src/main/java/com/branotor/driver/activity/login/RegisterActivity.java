/*
 * Registers a new driver account from a phone number, an SMS code, a password and an optional
 * invitation code. When the activity is created it starts a location request, and the first
 * successful fix stores the city in areaName. initWidget takes two licence image strings out of
 * the shared DataTransmissionHepler store. getCheckCode checks that the number is not yet
 * registered, asks for a register SMS and runs a 60-second resend countdown that gates further
 * requests through canGetCode. register validates the form in a fixed order and then calls
 * msgRegister, whose success stores the returned token and leaves only MainActivity open.
 */
package com.branotor.driver.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.ActivityManager;
import boby.com.common.mvpbase.BasePresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.hepler.DataTransmissionHepler;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.GpsUtil;

/**
 * 司机注册
 */
public class RegisterActivity extends ToolbarActivity {
    EditText et_phone;
    EditText et_code;
    EditText et_invitationCode;
    EditText et_password;
    EditText et_again_password;
    TextView tv_getcode;
    TextView tv_agreement;
    TextView tv_register;
    CheckBox regeistCheckBox;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Starts true, is set false on each countdown tick and is set true again when the countdown
     * ends; while it is false, getCheckCode returns without a message.
     */
    private boolean canGetCode = true;
    /**
     * Read once in initWidget and sent unchanged with the register request, together with the
     * reverse-side string below.
     */
    private String vehicleLicensePositiveBase64Str;
    private String vehicleLicenseReverseBase64Str;
    private AMapLocationClient mapLocationClient;
    /**
     * City from the first successful location fix; it stays null until then, and register refuses
     * to submit while it is empty.
     */
    private String areaName;


    public static void show(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 重置密码跳转注册界面
     */
    public static void showFromResetPassword(Activity activity, String phone, int currentRequestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", "resetPassword");
        activity.startActivityForResult(intent, currentRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts right after the base setup, so the city is usually known by the time the
        // form is submitted.
        initMap();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Both values are read before clearAllData is called on the shared store, so they are
        // taken first.
        vehicleLicensePositiveBase64Str = (String) DataTransmissionHepler.getInstance().getData("vehicleLicensePositive");
        vehicleLicenseReverseBase64Str = (String) DataTransmissionHepler.getInstance().getData("vehicleLicenseReverse");
        DataTransmissionHepler.getInstance().clearAllData();
    }

    /**
     * 开启定位
     */
    public void initMap() {
        // One client serves the whole activity; the listener below and onDestroy both use this
        // field.
        mapLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Only one city is needed, so updates stop after the first successful fix
                    // instead of repeating every interval; a failed fix is tried again.
                    mapLocationClient.stopLocation();
                    areaName = amapLocation.getCity();

                }
            }
        });
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Carries only the sign-in location purpose; the mode, interval, GPS-first, address and
        // timeout settings go on mLocationOption, which is handed to the client after this one.
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位场景
         */
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mapLocationClient.setLocationOption(option);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //设置是否优先返回GPS定位结果
        mLocationOption.setGpsFirst(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);

        mapLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mapLocationClient.startLocation();
        // 检查gps是否打开
        GpsUtil.onCheckGps(this);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the screen calls TkApi directly.
        return null;
    }

    void register() {
        // Checks run in this order: phone, code, both passwords, matching passwords, agreement
        // box, then location; the first failure shows its tip and stops, so each tap shows at most
        // one message.
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showTipDialog("请先填写手机号码");
            return;
        }
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showTipDialog("请先填写验证码");
            return;
        }

        String psw = et_password.getText().toString();
        String againPsw = et_again_password.getText().toString();

        if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(againPsw)) {
            showTipDialog("请先填写密码、确认密码");
            return;
        } else if (!TextUtils.equals(psw, againPsw)) {
            showTipDialog("两次输入密码不一致");
            return;
        }
        if (!regeistCheckBox.isChecked()) {
            showTipDialog("请先同意用户协议");
            return;
        }
        // areaName is filled only by a successful location fix, so submission is blocked until
        // location has worked.
        if (TextUtils.isEmpty(areaName)) {
            showTipDialog("请先开启定位功能");
            return;
        }


        // The invitation code is optional and is passed through as typed; an empty box gives an
        // empty string.
        String invitationCode = et_invitationCode.getText().toString();
        if (TextUtils.isEmpty(invitationCode)) {
            invitationCode = "";
        }
        msgRegister(phone, code, psw, invitationCode);
    }

    void agreement() {
        String url = "http://api.driver-portal.example/website/page/h5/driverAgreement.html";
        WebViewActivity.loadUrl(this, url, "用户协议");
    }

    void getCheckCode() {
        String phone = et_phone.getText().toString();
        // Any length other than 11 shows the tip and sends no request, for example a 10-character
        // entry.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showTipDialog("请先输入正确的手机号码");
            return;
        }
        if (!canGetCode) {
            return;
        }
        showLoadingDialog("");
        // Two calls are chained: verifyMobile runs first, and getSms sends the register code only
        // when its data is true. The loading dialog shown above is dismissed on every outcome.
        addDisposable(TkApi.verifyMobile(phone).subscribeWith(new CommonSubscriber<Boolean>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                if (result.getData()) {
                    addDisposable(TkApi.getSms("register", phone).subscribeWith(new CommonSubscriber<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            dismissLoadingDialog();
                            // The timer is created once and restarted on each later send, and each
                            // start runs a fresh 60 s with 1 s ticks.
                            if (myCountDownTimer == null) {
                                myCountDownTimer = new MyCountDownTimer(60000, 1000);
                            }
                            myCountDownTimer.start();
                            tv_getcode.setTextColor(getResources().getColor(R.color.textPrimary2));
                            // Shown at once so the label changes before the first tick; each tick
                            // then writes the seconds remaining.
                            tv_getcode.setText("60秒后重发");
                        }

                        @Override
                        public void onError(int code, String message) {
                            dismissLoadingDialog();
                            super.onError(code, message);
                            showErrorDialog(message);
                        }
                    }));
                } else {
                    dismissLoadingDialog();
                    // False data means the number already has an account, so no SMS is requested.
                    showErrorDialog("该手机号码已注册");
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                // No error dialog is shown here, unlike in the inner call; any other handling is
                // in CommonSubscriber.onError.
                super.onError(code, message);
            }
        }));
    }

    /**
     * 手机号注册,快捷注册
     */
    public void msgRegister(String phone, String verifyCode, String password, String inviteCode) {
        showLoadingDialog("");
        // An empty string is passed in the fifth position, while the licence strings from
        // initWidget and the located city are sent as they are.
        addDisposable(TkApi.register(phone, password, verifyCode, inviteCode, "",
                vehicleLicensePositiveBase64Str,
                vehicleLicenseReverseBase64Str,
                areaName)
                .subscribeWith(new CommonSubscriber<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        dismissLoadingDialog();
                        // The returned data is the session token. It is stored before MainActivity
                        // opens, and finishActivityBut then closes the other activities that
                        // ActivityManager tracks, including this one.
                        Account.token = result.getData();
                        MainActivity.showFormLogin(RegisterActivity.this);
                        ActivityManager.getAppInstance().finishActivityBut(MainActivity.class);
                    }

                    @Override
                    public void onError(int code, String message) {
                        dismissLoadingDialog();
                        super.onError(code, message);
                        showErrorDialog(message);
                    }
                }));
    }

    /**
     * Drives the resend label: each tick shows the whole seconds left and blocks new requests, and
     * the end restores the resend text and its color.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, so 45600 ms left shows "45秒后重发".
            tv_getcode.setText(String.valueOf(l / 1000) + "秒后重发");
            canGetCode = false;
        }

        @Override
        public void onFinish() {
            canGetCode = true;
            tv_getcode.setText("重新发送");
            tv_getcode.setTextColor(Color.parseColor("#00BB91"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK passes the success up through setResult and closes this
        // screen; a return from the GPS settings request checks GPS again instead.
        if (requestCode == 100 && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == GpsUtil.OPENGPSREQUEST_CODE) {
            // 再次检查是否打开gps
            GpsUtil.onCheckGps(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the label after the screen is gone; the location
        // client created in onCreate is released as well.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        mapLocationClient.onDestroy();
    }
}
