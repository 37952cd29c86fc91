/*
 * Lets a user choose a password and confirm it. setPassword reads the two text fields and shows a
 * tip dialog if either is empty or they differ. Otherwise it calls TkApi.setPwd behind a loading
 * dialog. On success it goes on to getUserInfo, which fetches the user profile and only then
 * dismisses the dialog, so one dialog covers both requests. Both subscriptions are passed to
 * addDisposable, and the EditText fields are filled in by LoginSetPasswordActivity_ViewBinding
 * before the submit click can reach setPassword.
 */
package com.branotor.driver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

/*
*登录设置密码
* */
public class LoginSetPasswordActivity extends ToolbarActivity {
    EditText et_passWord;
    EditText et_checkPassWord;
    /**
     * Starts this screen from any Context; the Intent carries no extras.
     */
    public static void show(Context context){
        Intent intent=new Intent(context,LoginSetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_set_password;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
    /**
     * Checks run in order: empty password, empty confirmation, then mismatch, and the first
     * failure shows its tip and returns before any request. Example: "abc" and "abd" pass both
     * empty checks and stop at the mismatch tip.
     */
    void setPassword(){
        String passWord=et_passWord.getText().toString();
        String checkPassWord=et_checkPassWord.getText().toString();
        if(TextUtils.isEmpty(passWord)){
            showTipDialog("请先输入密码");
            return;
        }
        if(TextUtils.isEmpty(checkPassWord)){
            showTipDialog("请先输入确认密码");
            return;
        }
        if(!passWord.equals(checkPassWord)){
            showTipDialog("两次输入密码不一致");
            return;
        }
        showLoadingDialog("");
        addDisposable(TkApi.setPwd(passWord).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {

               // The loading dialog is still showing here; getUserInfo dismisses it whether the
               // profile request succeeds or fails.
               getUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                // Dismissed before passing the error to CommonSubscriber's own onError, so the
                // dialog does not stay up after a failed request.
                dismissLoadingDialog();
                super.onError(code, msg);
            }
        }));

    }
    public void getUserInfo(){
        addDisposable(TkApi.getUserInfo().subscribeWith(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(Result<UserInfoBean> result) {
                dismissLoadingDialog();
                UserInfoBean userInfoBean=result.getData();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                super.onError(code, msg);
            }
        }));
    }
}
