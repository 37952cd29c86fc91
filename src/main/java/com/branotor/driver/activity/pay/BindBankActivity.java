/*
 * Collects a card holder's name, ID number, phone, card number and bank name, checks that each one
 * is filled in, and sends them to the server to bind a bank card. A caller opens the screen with
 * showForResult. After a successful bind the screen sets RESULT_OK and finishes, so the caller can
 * reload its card list. BindBankActivity_ViewBinding fills the five EditText fields and hooks up
 * the two click handlers, and no presenter is used.
 */
package com.branotor.driver.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

public class BindBankActivity extends ToolbarActivity {
    /**
     * Starts the screen for a result, so the caller's onActivityResult gets RESULT_OK with this
     * requestCode once a card is bound. WithdrawDepositActivity passes 10001.
     */
    public static void showForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity,BindBankActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Assigned by BindBankActivity_ViewBinding. They stay null until that binding runs and again
     * after its unbind.
     */
    EditText et_name;
    EditText et_idCard;
    EditText et_mobile;
    EditText et_bankId;
    EditText et_bankName;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_bank;
    }

    @Override
    public BasePresenter initPresenter() {
        // Null means no presenter backs this screen. The request goes straight through TkApi.
        return null;
    }
    /**
     * Click handler for the agreement link. It opens the card-binding agreement article in the
     * in-app web view under the given title.
     */
    void bindBankXieyi(){
        WebViewActivity.loadUrl(this,"http://203.0.113.17/api/article/article?article_id=19","绑卡协议");
    }
    /**
     * Checks the fields in a fixed order and stops at the first empty one with its own toast, so
     * only one message shows per tap. Only empty text is rejected: a value of just spaces passes
     * TextUtils.isEmpty and is sent as typed.
     */
    void submit(){
        String name = et_name.getText().toString();
        if(TextUtils.isEmpty(name)){
            MyApplication.showToast("请先填写持卡人姓名");
            return;
        }
        String idCard = et_idCard.getText().toString();
        if(TextUtils.isEmpty(idCard)){
            MyApplication.showToast("请先填写身份证号");
            return;
        }
        String mobile = et_mobile.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            MyApplication.showToast("请先填写电话号码");
            return;
        }
        String bankId = et_bankId.getText().toString();
        if(TextUtils.isEmpty(bankId)){
            MyApplication.showToast("请先填写银行卡号");
            return;
        }
        String bankName = et_bankName.getText().toString();
        if(TextUtils.isEmpty(bankName)){
            MyApplication.showToast("请先填写银行名称");
            return;
        }
        // The argument order is not the field order. The card number comes first, then name, bank
        // name, ID number and phone, to match addBankCard's parameters.
        addBankCard(bankId,name,bankName,idCard,mobile);
    }
    void addBankCard(String bank_no,String username,String bank_name,String id_card,String mobile){
        // The loading dialog is dismissed in both callbacks, so it is closed whether the request
        // succeeds or fails.
        showLoadingDialog("");
        addDisposable(TkApi.bindBankCard(bank_no, username, bank_name, id_card, mobile).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                // RESULT_OK is set and the screen closed only inside the Action, so the caller
                // reloads only after the success message has run.
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        setResult(RESULT_OK);
                        finish();
                    }
                },"添加成功");
            }
            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                // Leaves the error to CommonSubscriber's own handling. The screen stays open, so
                // the user can correct the fields and submit again.
                super.onError(code, message);
            }
        }));
    }
}
