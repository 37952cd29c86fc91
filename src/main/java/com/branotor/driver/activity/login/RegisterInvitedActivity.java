/*
 * After registration, this screen asks for an inviter's code or lets the user skip. Both paths
 * call bindInvitedCode, which sends the typed code to TkApi, or an empty one when the user skips.
 * On success MainActivity opens, and both LoginAcitivity2 and this screen close. A token passed in
 * the starting intent becomes the session token in initData.
 */
package com.branotor.driver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import boby.com.common.ActivityManager;
import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

/**
 * 注册成功-输入邀请码
 */
public class RegisterInvitedActivity extends ToolbarActivity {
    EditText et_invitationCode;

    /**
     * The new account's token travels in the extras; initData makes it the session token.
     */
    public static void show(Context context, String token) {
        Intent intent = new Intent(context, RegisterInvitedActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    /**
     * Starts without a token, so initData leaves the current Account.token in place.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, RegisterInvitedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        String token = getIntent().getStringExtra("token");
        // An absent or empty token is ignored rather than overwriting the stored one.
        if (!TextUtils.isEmpty(token)) {
            Account.token = token;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register_invited;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    void putInvitationCode() {
        String code = et_invitationCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showTipDialog("请先填写邀请码");
            return;
        }
        bindInvitedCode(code);
    }

    void skip() {
        // Skipping sends an empty code, so the same request and the same success path run as when
        // a code is entered.
        bindInvitedCode("");
    }

    /**
     * 绑定上级
     *
     * @param inviteCode 上级邀请码
     */
    void bindInvitedCode(final String inviteCode) {
        showLoadingDialog("");
        addDisposable(TkApi.bindInvitedCode(inviteCode).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                MainActivity.showFormLogin(RegisterInvitedActivity.this);
                // LoginAcitivity2 is closed by class through ActivityManager, and this screen by
                // finish().
                ActivityManager.getAppInstance().finishActivity(LoginAcitivity2.class);
                finish();
            }

            @Override
            public void onError(final int code, final String message) {
                // On failure the screen stays open with the field intact, so the user can edit the
                // code or skip; the error itself goes to CommonSubscriber.onError.
                dismissLoadingDialog();
                super.onError(code, message);

            }
        }));
    }
}
