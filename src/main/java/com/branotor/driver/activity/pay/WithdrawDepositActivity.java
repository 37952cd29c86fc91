/*
 * Lets the user withdraw part of a wallet balance to a bound bank card. The balance arrives as an
 * intent extra, and a text watcher limits the typed amount to two decimals and caps it at that
 * balance. initData loads the bank cards into bankCheckBeans, a list the popup's adapter shares.
 * Picking a card stores withdrawBankId and shows a masked card number, and with no cards
 * toWithdraw opens BindBankActivity instead. withdraw checks the card, the amount and a 5 元
 * minimum before sending the request, and a RESULT_OK from the bind screen reloads the cards.
 */
package com.branotor.driver.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import boby.com.common.dialog.pop.CommonPopupWindow;
import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.ScreenSizeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.BankCheckBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDepositActivity extends ToolbarActivity {

    /**
     * Without a balance extra the balance stays 0.00, so the watcher replaces any typed positive
     * amount, such as "1", with "0.0".
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, WithdrawDepositActivity.class);
        context.startActivity(intent);
    }

    public static void show(Context context, double balance) {
        Intent intent = new Intent(context, WithdrawDepositActivity.class);
        intent.putExtra("balance", balance);
        context.startActivity(intent);

    }

    TextView tv_withdrawdeposit_balance;
    TextView tv_toWithdraw;
    EditText et_money;
    private CommonPopupWindow commonPopupWindow;
    /**
     * Upper bound for the amount field. It is set from the intent in initWidget.
     */
    private double balance = 0.00;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        balance = getIntent().getDoubleExtra("balance", 0.00);
        // Shown through string concatenation, so 100 displays as "100.0" and 12.3 as "12.3".
        tv_withdrawdeposit_balance.setText(balance + "");
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    String str = s.toString();
                    if (str.contains(".")) {
                        String[] split = str.split("\\.");
                        if (split.length == 2) {
                            String integerPart = split[0];
                            String decimalPart = split[1];
                            if (decimalPart.length() > 2) {
                                //只能两位小数
                                String twoDecimals = integerPart + "." + decimalPart.substring(0, 2);
                                et_money.setText(twoDecimals);
                                et_money.setSelection(twoDecimals.length());
                            }
                        }
                    }
                }
            }

            // Example: with a balance of 100.0, typing "150" gives 150 > 100, so the text becomes
            // "100.0" and a toast appears. Setting "100.0" runs the watcher again, and that pass
            // leaves it alone.
            @Override
            public void afterTextChanged(Editable s) {
                //金额不能大于总共余额
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    // Entering more than the balance replaces the text with the balance. A lone
                    // "." is no amount yet and is left for the user to go on typing.
                    if (Double.parseDouble(s.toString()) > balance) {
                        String balanceText = balance + "";
                        et_money.setText(balanceText);
                        et_money.setSelection(balanceText.length());
                        MyApplication.showToast("提现金额不能大于余额");
                    }
                }
            }

        });
        // Inflated without a parent. It holds the bind-card button and the card list shown in the
        // popup.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_withdradesposit_to, null);
        inflate.findViewById(R.id.bindBank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 10001, as in toWithdraw, reloads the list when the bind screen returns RESULT_OK.
                BindBankActivity.showForResult(WithdrawDepositActivity.this, 10001);
                commonPopupWindow.dismiss();
            }
        });
        // A tap on the popup's root view closes the popup.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });
        RecyclerView mRecyclerView = inflate.findViewById(R.id.mRecyclerView);
        // The adapter wraps the same list object as bankCheckBeans, so getBankCards changes that
        // list in place and then only calls notifyDataSetChanged.
        bankCardsAdapter = new Adapter(bankCheckBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(bankCardsAdapter);
        bankCardsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                commonPopupWindow.dismiss();
                BankCheckBean bankCheckBean = bankCheckBeans.get(position);
                withdrawBankId = bankCheckBean.getBank_card_id();
                String card_no = bankCheckBean.getCard_no();
                // Masks the middle of the card number with exactly six asterisks. For
                // "6222021234567890", substring(4, 12) is "02123456", and replacing it gives
                // "6222******7890".
                String center = card_no.substring(4, card_no.length() - 4);
                String replace = card_no.replace(center, "******");
                tv_toWithdraw.setText(bankCheckBean.getBank_name() + " " + replace);
            }
        });
        // Full width (-1) and 300 dp high, with the background dimmed to level 0.6.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setWidthAndHeight(-1, ScreenSizeUtils.dip2px(this, 300))
                .setView(inflate)
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.anim_menu_choeseDate)
                .create();
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the cards when the screen starts. A bind that returns RESULT_OK runs this load
        // again through onActivityResult.
        getBankCards();
    }

    /**
     * If no cards are loaded, a tap on the card row goes straight to binding. Otherwise the card
     * popup opens at the bottom of the window.
     */
    void toWithdraw() {
        if (bankCheckBeans.size() == 0) {
            BindBankActivity.showForResult(this, 10001);
        } else {
            commonPopupWindow.showAtLocation(tv_toWithdraw, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Set only by picking a card in the popup, and null until then.
     */
    private String withdrawBankId;

    void withdraw() {
        if (TextUtils.isEmpty(withdrawBankId)) {
            MyApplication.showToast("请先选择提现银行");
            return;
        }
        String money = et_money.getText().toString();
        // A lone "." is rejected here, because Double.parseDouble(".") below would throw a
        // NumberFormatException.
        if (TextUtils.isEmpty(money) || ".".equals(money)) {
            MyApplication.showToast("请先输入提现金额");
            return;
        }
        // Minimum of 5, so "4.99" is rejected and "5" passes. The upper bound is already kept by
        // the text watcher.
        if (Double.parseDouble(money) < 5) {
            MyApplication.showToast("提现金额不能小于5元");
            return;
        }
        showLoadingDialog("提交申请中...");
        // The amount is sent as typed text, for example "12.34".
        addDisposable(TkApi.balanceWithdraw(withdrawBankId, money).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        finish();
                    }
                }, "提交申请成功");
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Copies the shown balance text, such as "100.0", into the field. That value equals the
     * balance, so the watcher leaves it unchanged.
     */
    void withdrawdeposit_all() {
        et_money.setText(tv_withdrawdeposit_balance.getText().toString());
    }

    /**
     * Opens the withdrawal agreement article in the in-app web view.
     */
    void xieyi() {
        WebViewActivity.loadUrl(this,"http://203.0.113.17/api/article/article?article_id=19","提现协议");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 together with RESULT_OK reloads the cards. A cancelled bind screen
        // leaves the list as it was.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            getBankCards();
        }
    }

    /**
     * Shared with bankCardsAdapter. withdraw and toWithdraw read it to decide whether any card
     * exists.
     */
    private List<BankCheckBean> bankCheckBeans = new ArrayList<>();
    private Adapter bankCardsAdapter;

    void getBankCards() {
        addDisposable(TkApi.bankCardList().subscribeWith(new CommonSubscriber<List<BankCheckBean>>() {
            @Override
            public void onSuccess(Result<List<BankCheckBean>> result) {
                List<BankCheckBean> checkBeans = result.getData();
                // An empty result keeps the earlier list and only changes the prompt text.
                if (checkBeans.size() > 0) {
                    tv_toWithdraw.setText("请先选择银行卡");
                    // Cleared first, so a reload after binding a card does not repeat the earlier
                    // cards. If getData() is null, checkBeans.size() throws.
                    bankCheckBeans.clear();
                    bankCheckBeans.addAll(checkBeans);
                    bankCardsAdapter.notifyDataSetChanged();
                } else {
                    tv_toWithdraw.setText("请先绑定银行卡");
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        }));
    }

    /**
     * Each row shows the bank name and the full card number. Masking happens only in the
     * tv_toWithdraw text after a card is picked.
     */
    class Adapter extends BaseQuickAdapter<BankCheckBean, BaseViewHolder> {

        public Adapter(List<BankCheckBean> data) {
            super(R.layout.item_bank_switch, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankCheckBean item) {
            helper.setText(R.id.tv_bankName, item.getBank_name());
            helper.setText(R.id.tv_bankNo, item.getCard_no());
        }
    }
}
