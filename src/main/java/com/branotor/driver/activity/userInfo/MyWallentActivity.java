/*
 * Shows the wallet balance and opens the withdrawal, bank card and oil card screens. getBalance
 * parses the server's balance string into the balance field. That field is both displayed and
 * passed to WithdrawDepositActivity, so the withdrawal screen gets the figure loaded most
 * recently.
 */
package com.branotor.driver.activity.userInfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.activity.oilCard.MyOilCardActivity;
import com.branotor.driver.activity.pay.WithdrawDepositActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.WithdrawalRechargeBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

/**
 * Wallet: the balance, with the way to withdrawal, the bank cards and the oil card. The balance
 * is loaded each time the screen comes back, so a withdrawal shows at once.
 */
public class MyWallentActivity extends ToolbarActivity {

    TextView tv_balance;
    /**
     * Stays 0.00 until the first answer arrives, so a tap on withdraw before then passes 0.
     */
    private double balance = 0.00;

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyWallentActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_wallent;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tv_balance = findViewById(R.id.tv_balance);
        findViewById(R.id.tv_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawDepositActivity.show(MyWallentActivity.this, balance);
            }
        });
        findViewById(R.id.ll_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBankActivity.showForResult(MyWallentActivity.this, 101);
            }
        });
        findViewById(R.id.ll_oilCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOilCardActivity.show(MyWallentActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }

    /**
     * Type 1 is the wallet's data set (MyOilCardActivity asks for type 2, the oil card's).
     */
    void getBalance() {
        addDisposable(TkApi.getData(1).subscribeWith(new CommonSubscriber<WithdrawalRechargeBean>() {
            @Override
            public void onSuccess(Result<WithdrawalRechargeBean> result) {
                WithdrawalRechargeBean data = result.getData();
                String value = data == null ? null : data.getBalance();
                // Reset first so that a missing data object, or an empty or unparsable value,
                // shows 0.00 rather than the previous figure. For example, "12.5" parses to 12.5,
                // while "abc" is logged and leaves 0.00.
                balance = 0.00;
                if (!TextUtils.isEmpty(value)) {
                    try {
                        balance = Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // %.2f rounds to two places, so 12.5 shows as "12.50" and 3.456 as "3.46". The
                // decimal separator follows the device's default locale.
                tv_balance.setText(String.format("%.2f", balance));
            }

            @Override
            public void onError(int code, String msg) {
                // An error leaves the previous balance in the field and on screen.
                super.onError(code, msg);
            }
        }));
    }
}
