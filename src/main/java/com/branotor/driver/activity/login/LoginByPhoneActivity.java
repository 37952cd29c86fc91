/*
 * Confirms a phone number with an SMS code, either to log in or, when opened through
 * showFromResetPassword, to verify the old number before a password reset. The "type" extra sets
 * the mode in initWidget, and register sends the code to msgLogin or checkOldMobile to match.
 * initMap starts a location request; its first good fix fills adCode and cityCode, which msgLogin
 * sends with the phone and code. In reset mode a passed check opens BindMobileActivity2 for a
 * result. A RESULT_OK under request code 100 is then returned to this screen's own caller before
 * it finishes.
 */
package com.branotor.driver.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.Token;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.GpsUtil;

public class LoginByPhoneActivity extends ToolbarActivity {

    TextView tv_phone;
    EditText et_code;
    TextView tv_getcode;
    TextView tv_register;

    private MyCountDownTimer myCountDownTimer;
    private boolean canGetCode = true;

    private String phone;
    /**
     * True only when the "type" extra equals "resetPassword"; it decides which request register
     * makes.
     */
    private boolean isRestPassword;

    private AMapLocationClient mapLocationClient;

    /**
     * Both are filled by the first good location fix and stay null until then; msgLogin sends
     * whatever they hold at call time.
     */
    private String cityCode;
    private String adCode;

    public static void show(Context context, String phone) {
        Intent intent = new Intent(context, LoginByPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Started for a result: when the reset chain finishes, this screen sets RESULT_OK before
     * closing.
     */
    public static void showFromResetPassword(Activity context, String phone, int requestCode) {
        Intent intent = new Intent(context, LoginByPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", "resetPassword");
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_loginbyphone;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText(phone);
        String resetType = getIntent().getStringExtra("type");
        // Testing emptiness first keeps a missing extra from reaching equals, which leaves the
        // screen in login mode.
        if (!TextUtils.isEmpty(resetType) && resetType.equals("resetPassword")) {
            isRestPassword = true;
            tv_register.setText("确认");
        }
        initMap();
    }


    /**
     * Click handler for the confirm control. An empty code shows a tip; otherwise reset mode
     * checks the old number and login mode logs in.
     */
    void register() {
        String checkCode = et_code.getText().toString();
        if (TextUtils.isEmpty(checkCode)) {
            showTipDialog("请先填写验证码");
            return;
        }
        if (isRestPassword) {
            checkOldMobile(checkCode);
        } else {
            msgLogin(checkCode);
        }
    }

    void getCheckCode() {
        if (!canGetCode) return;

    }

    public void checkOldMobile(String checkCode) {
        showLoadingDialog("");
        addDisposable(TkApi.checkOldMobile(checkCode, phone).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                // Request code 100 here must match the check in onActivityResult.
                BindMobileActivity2.showFromResetPassword(LoginByPhoneActivity.this, 100);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);
            }
        }));
    }

    public void msgLogin(String checkCode) {
        showLoadingDialog("");
        // No WeChat value is sent, and adCode and cityCode may still be null if no location fix
        // has arrived.
        addDisposable(TkApi.msgLogin(phone, checkCode, null, adCode, cityCode).subscribeWith(new CommonSubscriber<Token>() {
            @Override
            public void onSuccess(Result<Token> result) {
                // Stores the token in Account.token, then requests user info; the loading dialog
                // stays open until that request returns.
                Account.token = result.getData().getToken();
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);
            }
        }));
    }

    public void getUserInfo() {
        addDisposable(TkApi.getUserInfo().subscribeWith(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(Result<UserInfoBean> result) {
                UserInfoBean userInfoBean = result.getData();
                dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 100 ends the reset chain; any other result for 100 leaves
        // this screen open. A return from the GPS request runs the GPS check again.
        if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == GpsUtil.OPENGPSREQUEST_CODE) {
            GpsUtil.onCheckGps(this);
        }
    }

    public void initMap() {
        mapLocationClient = new AMapLocationClient(this);
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location or a nonzero error code is ignored and location stays running;
                // the first good fix stores its values and stops updates.
                if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    adCode = location.getAdCode();
                    // cityCode takes the value of getCity(), while adCode takes getAdCode().
                    cityCode = location.getCity();
                    mapLocationClient.stopLocation();
                }
            }
        });
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mapLocationClient.setLocationOption(option);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setInterval(3000);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(30000);
        mapLocationClient.setLocationOption(mLocationOption);

        // Location starts first, then the GPS check runs; onActivityResult repeats the check when
        // the GPS request returns.
        mapLocationClient.startLocation();
        GpsUtil.onCheckGps(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running request before destroying the client; both steps are skipped when
        // initMap never ran.
        if (mapLocationClient != null && mapLocationClient.isStarted()) {
            mapLocationClient.stopLocation();
        }
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 30999 ms remaining gives 30999 / 1000 = 30.
            tv_getcode.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重发");

            canGetCode = false;
        }

        @Override
        public void onFinish() {
            // Re-enables code requests and restores the resend label and orange text.
            canGetCode = true;
            tv_getcode.setText("重新发送");
            tv_getcode.setTextColor(Color.parseColor("#ff852B"));
        }
    }
}
