/*
 * Collects a name, phone number and oil card number from three text fields and submits them to
 * bind a card. BindOilCardActivity_ViewBinding fills in the fields, and its click listener on the
 * commit view calls commit(). A successful save reports RESULT_OK back to the activity that opened
 * this screen through showForResult, then closes it.
 */
package com.branotor.driver.activity.oilCard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

public class BindOilCardActivity extends ToolbarActivity {
    /**
     * BindOilCardActivity_ViewBinding assigns these fields before commit() can run, and commit()
     * is the only code here that reads them.
     */
    EditText et_name;
    EditText et_phone;
    EditText et_oilCard;

    public static void showForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindOilCardActivity.class), requestCode);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_oil_card;
    }

    /**
     * Checks the name, then the phone, then the card number, and at the first empty one shows a
     * toast and returns. No request is sent unless all three hold text, and text made only of
     * spaces passes this check.
     */
    void commit() {
        String name = et_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            MyApplication.showToast("请先填写姓名");
            return;
        }
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MyApplication.showToast("请先填写电话号码");
            return;
        }
        String oilCard = et_oilCard.getText().toString();
        if (TextUtils.isEmpty(oilCard)) {
            MyApplication.showToast("请先填写油卡号");
            return;
        }
        showLoadingDialog("");
        // The loading dialog opened just above is dismissed in both the success and the error
        // callbacks.
        addDisposable(TkApi.saveCard(phone, name, oilCard, "").subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        setResult(RESULT_OK);
                        finish();
                    }
                },"提交成功");
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                dismissLoadingDialog();
            }
        }));

    }
}
