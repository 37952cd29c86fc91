/*
 * Signs in with a password for a phone number that show() passes in the "phone" extra and
 * initWidget displays. tv_login checks that the password is filled, calls the password login API,
 * puts the returned token in Account.token and then requests user info. The loading dialog shown
 * before the login call stays up across both requests. It is closed by whichever step ends the
 * chain: a login error or the user-info reply. forgetPassWord hands the same phone to
 * LoginByPhoneActivity.
 */
package com.branotor.driver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.Token;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

public class LoginByPasswordActivity extends ToolbarActivity {

    EditText et_passWord;
    TextView tv_phone;

    /**
     * The phone travels only in the intent, so each later read of it goes back to getIntent().
     */
    public static void show(Context context, String phone) {
        Intent intent = new Intent(context, LoginByPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_by_password;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        tv_phone.setText(getIntent().getStringExtra("phone"));
    }

    void forgetPassWord() {
        LoginByPhoneActivity.show(this, getIntent().getStringExtra("phone"));
    }

    void tv_login() {
        String passWord = et_passWord.getText().toString();
        if (TextUtils.isEmpty(passWord)) {
            showTipDialog("请先填写密码");
            return;
        }
        String phone = getIntent().getStringExtra("phone");
        showLoadingDialog("");
        // On success the token is stored and the next request starts without closing the dialog;
        // on failure the base handler runs first, then the dialog closes.
        addDisposable(TkApi.LoginByPassWord(phone, passWord).subscribeWith(new CommonSubscriber<Token>() {
            @Override
            public void onSuccess(Result<Token> result) {
                Account.token = result.getData().getToken();
                getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    public void getUserInfo() {
        addDisposable(TkApi.getUserInfo().subscribeWith(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(Result<UserInfoBean> result) {
                // Closes the loading dialog that tv_login opened.
                dismissLoadingDialog();
                UserInfoBean userInfoBean = result.getData();

            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);
            }
        }));
    }
}
