/*
 * Completes WeChat sign-in by attaching a phone number. checkBindWeChat decides whether the number
 * is registered as a new driver or bound to an existing account; either way the returned token is
 * stored and MainActivity is opened. initWidget takes the wechatId extra and two base64
 * vehicle-licence images that an earlier screen left in DataTransmissionHepler, then clears that
 * store. onCreate starts an AMap location request whose first successful fix fills areaName, which
 * registration requires. The SMS-code flow and its 60-second countdown follow BindMobileActivity,
 * but here only numbers already bound to WeChat are refused.
 */
package com.branotor.driver.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.ActivityManager;
import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.hepler.DataTransmissionHepler;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.GpsUtil;

public class BindMobileActivity2 extends ToolbarActivity {


    @BindView(R.id.tv_getCheckCode)
    TextView tv_getcode;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_invitationCode)
    EditText et_invitationCode;


    /**
     * Blocks getCheckCode while the countdown runs. It is set false on every tick and true again
     * in onFinish.
     */
    private boolean canGetCode = true;
    /**
     * Built on the first successful SMS send and restarted on later sends.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Read once in initWidget and passed unchanged to TkApi.register. It is not read again from
     * the shared store.
     */
    private String vehicleLicensePositiveBase64Str;
    private String vehicleLicenseReverseBase64Str;
    /**
     * Null when the screen is opened through showFromResetPassword, which passes no wechatId
     * extra.
     */
    private String wechatId;
    /**
     * Created in initMap from onCreate. onDestroy calls its onDestroy without a null check, so
     * initMap must have run.
     */
    private AMapLocationClient mapLocationClient;
    /**
     * Holds the city from the first successful fix. It stays null until then, which makes
     * msgRegister stop with a tip.
     */
    private String areaName;


    /**
     * A plain start with no result. The WeChat id travels as the "wechatId" extra that initWidget
     * reads.
     */
    public static void show(Context context, String weChatId) {
        Intent intent = new Intent(context, BindMobileActivity2.class);
        intent.putExtra("wechatId", weChatId);
        context.startActivity(intent);
    }

    /**
     * Starts for a result with a "type" extra but no wechatId, so wechatId stays null on this
     * path.
     */
    public static void showFromResetPassword(Activity context, int requestCode) {
        Intent intent = new Intent(context, BindMobileActivity2.class);
        intent.putExtra("type", "resetPassword");
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts as soon as the screen is created, giving the fix time to arrive before
        // the user taps register.
        initMap();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        wechatId = getIntent().getStringExtra("wechatId");


        // The values are cast to String, so whatever the earlier screen stored under these keys
        // must be a String or null.
        vehicleLicensePositiveBase64Str = (String) DataTransmissionHepler.getInstance().getData("vehicleLicensePositive");
        vehicleLicenseReverseBase64Str = (String) DataTransmissionHepler.getInstance().getData("vehicleLicenseReverse");


        // Called only after both reads, because it empties the shared store the images came from.
        DataTransmissionHepler.getInstance().clearAllData();
    }


    public void initMap() {

        //初始化地图定位客户端
        mapLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stops after the first successful fix, so areaName holds the city from that single
                // result; a failed fix is tried again.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    mapLocationClient.stopLocation();
                    areaName = aMapLocation.getCity();
                }
            }
        });

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Two option objects are applied in turn; the later setLocationOption call with
        // mLocationOption is the one left in effect.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mapLocationClient.setLocationOption(option);
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔
        mLocationOption.setInterval(3 * 1000);
        //设置是否优先使用gps
        mLocationOption.setGpsFirst(true);
        //设置是否返回逆地理地址信息
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(30 * 1000);

        mapLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mapLocationClient.startLocation();
        GpsUtil.onCheckGps(this);

    }

    /**
     * No loading dialog is shown here. Only the branches that send a follow-up request show one,
     * so the status check runs without it.
     */
    @OnClick({R.id.tv_register})
    void wxRegister() {

        final String mobile = et_phone.getText().toString();
        final String code = et_code.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showTipDialog("请先输入手机号码！");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showTipDialog("请先输入验证码！");
            return;
        }
        String invitationCode = et_invitationCode.getText().toString();
        // invitationCode comes from getText().toString() and is never null, so this just yields it.
        final String finalInvitationCode = TextUtils.isEmpty(invitationCode) ? "" : invitationCode;




        addDisposable(
                TkApi.checkBindWeChat(mobile).subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result result) {
                        // Any value other than "0", "1" or "2", including null, matches no branch
                        // below, and the tap then does nothing.
                        String type = (String) result.getData();

                        if (TextUtils.equals(type, "0")) {
                            //未注册

                            msgRegister(mobile, code, wechatId, finalInvitationCode);

                        } else if (TextUtils.equals(type, "1")) {
                            //已注册未绑定微信
                            bindWeChat(mobile, code, wechatId);
                        } else if (TextUtils.equals(type, "2")) {
                            //已注册已绑定微信
                            showErrorDialog("该手机号码已绑定微信！");
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        // Only default handling is needed, since no loading dialog is open at this
                        // point.
                        super.onError(code, message);
                    }
                }));


    }

    /**
     * Binds the WeChat id to an existing account after checkBindWeChat reported "1".
     */
    public void bindWeChat(String mobile, String code, String wechatId) {

        showLoadingDialog("");
        addDisposable(TkApi.bindWeChat(mobile, code, wechatId).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();

                // The response data is the session token. It is stored in the static Account.token
                // before MainActivity opens.
                Account.token = (String) result.getData();
                MainActivity.showFormLogin(BindMobileActivity2.this);
                // Runs after MainActivity has been started, with MainActivity.class as the one
                // class passed to keep.
                ActivityManager.getAppInstance().finishActivityBut(MainActivity.class);

            }


            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                super.onError(code, message);
                // Shows the message in a dialog after the default handling, as in the SMS error
                // path.
                showErrorDialog(message);
            }
        }));
    }

    /**
     * Registers a new driver after checkBindWeChat reported "0".
     */
    public void msgRegister(String mobile, String code, String wechatId, String invitationCode) {


        // Registration needs the city, so without a successful fix this stops before any request.
        // For example, with location off areaName stays null and every tap shows only this tip.
        if (TextUtils.isEmpty(areaName)) {
            showTipDialog("请先开启定位");
            return;
        }


        showLoadingDialog("");
        addDisposable(
                TkApi.register(mobile, "", code, invitationCode, wechatId, vehicleLicensePositiveBase64Str, vehicleLicenseReverseBase64Str, areaName).subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result result) {

                        dismissLoadingDialog();
                        // Ends the same way as bindWeChat: the token is stored, MainActivity is
                        // opened and other activities are finished through ActivityManager.
                        Account.token = (String) result.getData();
                        MainActivity.showFormLogin(BindMobileActivity2.this);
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
     * Unlike BindMobileActivity, availability is judged by checkBindWeChat. Any status except "2",
     * including "0" and "1", proceeds to the SMS request.
     */
    @OnClick({R.id.tv_getCheckCode})
    void getCheckCode() {

        final String mobile = et_phone.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showTipDialog("请先输入手机号码！");
            return;
        }

        // Only the length is checked, so 11 characters pass whatever they contain.
        if (mobile.length() != 11) {
            showTipDialog("请输入11位手机号码！");
            return;
        }

        // Placed after the input checks, so during a countdown a valid number is ignored without a
        // message.
        if (!canGetCode) {
            return;
        }


        // Covers both chained requests, and each ending branch dismisses it.
        showLoadingDialog("");


        addDisposable(TkApi.checkBindWeChat(mobile).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                String type = (String) result.getData();
                //已注册已绑定微信
                if (TextUtils.equals(type, "2")) {
                    dismissLoadingDialog();
                    showErrorDialog("该手机号码已绑定微信！");
                } else {
                    addDisposable(
                            TkApi.getSms("informationChange", mobile).subscribeWith(new CommonSubscriber() {
                                @Override
                                public void onSuccess(Result result) {
                                    dismissLoadingDialog();
                                    //开始倒计时

                                    if (myCountDownTimer == null) {
                                        // 60000 ms in total, ticking every 1000 ms. The label
                                        // shows 60 until the first tick replaces it.
                                        myCountDownTimer = new MyCountDownTimer(60000, 1000);
                                    }
                                    myCountDownTimer.start();
                                    tv_getcode.setTextColor(getResources().getColor(R.color.textPrimary2));
                                    tv_getcode.setText("60秒后重发");

                                }

                                @Override
                                public void onError(int code, String message) {
                                    dismissLoadingDialog();
                                    super.onError(code, message);
                                    showErrorDialog(message);
                                }
                            })
                    );
                }

            }

            @Override
            public void onError(int code, String message) {
                // Here the default handling runs before the dialog is dismissed, the reverse of
                // the other handlers.
                super.onError(code, message);
                dismissLoadingDialog();
            }
        }));


    }


    @Override
    public void onBackPressed() {
        // Back always goes to LoginActivity and closes this screen, however it was opened. A
        // caller of showFromResetPassword therefore gets RESULT_CANCELED.
        LoginActivity.show(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        // Releases the location client even if no fix ever arrived and location is still running.
        mapLocationClient.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bindphone2;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Same countdown as in BindMobileActivity; only the colour set in onFinish differs.
     */
    private class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division, so 7300 ms left shows "7".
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

}
