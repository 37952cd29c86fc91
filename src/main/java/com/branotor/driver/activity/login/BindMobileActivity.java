/*
 * Lets the user replace the account's phone number by requesting an SMS code for a new number and
 * then submitting the number with that code. getCheckCode validates the number and asks
 * verifyMobile whether it is free; only then does it request the SMS and start a 60-second
 * MyCountDownTimer. While that timer runs it clears canGetCode, so repeat requests are ignored.
 * updatePhone sends bindPhone and, on success, returns RESULT_OK to the caller that opened the
 * screen through show. onDestroy cancels the timer so it stops writing to the label.
 */
package com.branotor.driver.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

public class BindMobileActivity extends ToolbarActivity {


    @BindView(R.id.tv_getCheckCode)
    TextView tv_getcode;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;


    /**
     * Gate for SMS requests. It starts true, is set false on every timer tick and is set true
     * again in onFinish. Only getCheckCode reads it.
     */
    private boolean canGetCode = true;
    /**
     * Created on the first successful SMS send and reused afterwards. Calling start() on the same
     * instance restarts the full 60 seconds.
     */
    private MyCountDownTimer myCountDownTimer;




    /**
     * Opens the screen for a result, so requestCode comes back to the caller's onActivityResult
     * with RESULT_OK after a successful change.
     */
    public static void show(Activity context, int requestCode) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    /**
     * Only checks that both fields are non-empty. Unlike getCheckCode, it does not enforce the
     * 11-character length.
     */
    @OnClick(R.id.tv_upload)
    void updatePhone() {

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

        // Both callbacks dismiss this loading dialog before any other dialog is shown.
        showLoadingDialog("");

        addDisposable(TkApi.bindPhone(phone, code).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                // setResult and finish run inside the Action handed to showSuccess, so the caller
                // receives RESULT_OK only when that action is invoked after the success message.
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, "更改成功");
            }

            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                // Hides the loading dialog first, then leaves the error to CommonSubscriber's
                // default handling.
                super.onError(code, message);
            }
        }));


    }


    @OnClick({R.id.tv_getCheckCode})
    void getCheckCode() {

        final String mobile = et_phone.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showTipDialog("请先输入手机号码！");
            return;
        }

        // Checks length only. A 10-character entry such as "1380013800" is rejected, while any 11
        // characters, digits or not, pass.
        if (mobile.length() != 11) {
            showTipDialog("请输入11位手机号码！");
            return;
        }

        // Checked after the input checks. During a countdown an empty or wrong-length number still
        // gets its tip, but a valid one is silently ignored.
        if (!canGetCode) {
            return;
        }

        // This dialog spans two chained requests, and every terminal branch below dismisses it
        // once.
        showLoadingDialog("");
        addDisposable(
                TkApi.verifyMobile(mobile).subscribeWith(new CommonSubscriber() {
                    @Override
                    public void onSuccess(Result result) {
                        // True means the number is free to use, so the SMS is requested. False
                        // ends with an error dialog instead.
                        boolean unregistered = (boolean) result.getData();

                        if (unregistered) {
                            addDisposable(
                                    TkApi.getSms("informationChange", mobile).subscribeWith(new CommonSubscriber() {
                                        @Override
                                        public void onSuccess(Result result) {
                                            dismissLoadingDialog();
                                            //开始倒计时

                                            if (myCountDownTimer == null) {
                                                // 60000 ms in total, with a tick every 1000 ms.
                                                myCountDownTimer = new MyCountDownTimer(60000, 1000);
                                            }
                                            myCountDownTimer.start();
                                            tv_getcode.setTextColor(getResources().getColor(R.color.textPrimary2));
                                            // Set by hand because the label otherwise changes only
                                            // on the next tick.
                                            tv_getcode.setText("60秒后重发");

                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            dismissLoadingDialog();
                                            super.onError(code, message);
                                            // Shows the server message in a dialog after the
                                            // default error handling.
                                            showErrorDialog(message);
                                        }
                                    })
                            );
                        } else {
                            dismissLoadingDialog();
                            showErrorDialog("该手机号码已注册");
                        }
                    }


                    @Override
                    public void onError(int code, String message) {
                        dismissLoadingDialog();
                        super.onError(code, message);
                    }
                })
        );

    }


    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks from updating tv_getcode after the activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bindphone;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; requests go directly through TkApi.
        return null;
    }


    /**
     * An inner class, so its callbacks can write the enclosing activity's tv_getcode and
     * canGetCode.
     */
    private class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, so 45800 ms left shows "45".
            tv_getcode.setText(String.valueOf(l / 1000) + "秒后重发");
            canGetCode = false;
        }

        @Override
        public void onFinish() {
            // Re-enables getCheckCode and restores the label and its colour for a resend.
            canGetCode = true;
            tv_getcode.setText("重新发送");
            tv_getcode.setTextColor(Color.parseColor("#ff852B"));
        }
    }

}
