/*
 * Resets a forgotten password using a phone number and an SMS code. getCheckCode checks the number
 * and asks TkApi.verifyMobile whether it is unregistered. Only for a registered number does it
 * request a "forgetPassword" SMS and start a 60-second MyCountDownTimer that updates tv_getcode's
 * label. The timer sets canGetCode false on each tick and true on finish, blocking repeat requests
 * while it runs. setPassword checks the phone, both new passwords and the code, then calls
 * TkApi.forgetPassword and closes the screen through showSuccess.
 */
package com.branotor.driver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

public class ReSetPasswordActivity extends ToolbarActivity {
    EditText et_phone;
    EditText et_passWord;
    EditText et_again_password;
    EditText et_code;
    TextView tv_getcode;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Starts true so the first code request is allowed; after that only the timer callbacks change
     * it.
     */
    private boolean canGetCode = true;

    public static void show(Context context) {
        Intent intent = new Intent(context, ReSetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Checks run in order: phone, new password, repeat, match, code. Only the first failing check
     * is reported and no request is sent.
     */
    void setPassword() {
        String phone = et_phone.getText().toString();
        String passWord = et_passWord.getText().toString();
        String checkPassWord = et_again_password.getText().toString();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showTipDialog("请先输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            showTipDialog("请先输入新密码");
            return;
        }
        if (TextUtils.isEmpty(checkPassWord)) {
            showTipDialog("请再次输入新密码");
            return;
        }
        if (!passWord.equals(checkPassWord)) {
            showTipDialog("两次输入密码不一致");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showTipDialog("请先输入验证码");
            return;
        }
        showLoadingDialog("");
        addDisposable(TkApi.forgetPassword(phone, passWord, code).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                // finish runs from the Action handed to showSuccess, so closing the screen is tied
                // to that success message.
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        finish();
                    }
                }, "重置成功");

            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);
                showErrorDialog(msg);
            }
        }));
    }

    void getCheckCode() {
        String phone = et_phone.getText().toString();
        // Requires exactly 11 characters; for example, a 10-digit entry gets the tip and no
        // request.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showTipDialog("请先输入正确的手机号码");
            return;
        }
        // Taps during the countdown return silently, without a dialog.
        if (!canGetCode) {
            return;
        }
        // One loading dialog covers both the verify and the SMS request; each success and error
        // path below dismisses it.
        showLoadingDialog("");
        addDisposable(TkApi.verifyMobile(phone).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                // The data is cast to boolean, where true means the number is unregistered, so the
                // SMS is requested only on false.
                boolean unregistered = (boolean) result.getData();
                if (!unregistered) {
                    addDisposable(TkApi.getSms("forgetPassword", phone).subscribeWith(new CommonSubscriber() {
                        @Override
                        public void onSuccess(Result result) {
                            dismissLoadingDialog();
                            // The timer is created once and reused; start on an existing instance
                            // restarts the full 60-second count.
                            if (myCountDownTimer == null) {
                                myCountDownTimer = new MyCountDownTimer(60000, 1000);
                            }
                            myCountDownTimer.start();
                            tv_getcode.setTextColor(getResources().getColor(R.color.textPrimary2));
                            // Shown right away; onTick then replaces it with the remaining
                            // seconds.
                            tv_getcode.setText("60秒后重发");
                        }

                        @Override
                        public void onError(int code, String msg) {
                            dismissLoadingDialog();
                            super.onError(code, msg);
                            showErrorDialog(msg);
                        }
                    }));
                } else {
                    dismissLoadingDialog();
                    showErrorDialog("该手机号码未注册,请先注册");
                }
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
        public void onTick(long l) {
            // Integer division rounds down, so l = 59500 shows 59.
            tv_getcode.setText(String.valueOf(l / 1000) + "秒后重发");
            // Set on each tick, so canGetCode turns false with the first tick delivered after
            // start.
            canGetCode = false;
        }

        @Override
        public void onFinish() {
            canGetCode = true;
            tv_getcode.setText("重新发送");
            // Replaces the textPrimary2 colour set when the countdown began.
            tv_getcode.setTextColor(Color.parseColor("#ff852B"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tv_getcode after the activity is
        // destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }
}
