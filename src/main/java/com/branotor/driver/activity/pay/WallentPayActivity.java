/*
 * Shows an amount to pay and lets the user choose WeChat or Alipay. It then asks the server for
 * payment data and hands that data to PayUtil to start the chosen payment. Four static launchers
 * each put payMoney and a type code into the intent, plus other extras that depend on the caller.
 * initWidget reads back payMoney, orderId, type, data_config_id and oilId. payType starts at 2
 * (WeChat), payWechat and payAli switch it, and pay dispatches on it. Both payment requests send
 * data_config_id, oilId and payMoney, while type goes to PayUtil for WeChat and decides after an
 * Alipay success whether the wallet screen opens.
 */
package com.branotor.driver.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.activity.userInfo.MyWallentActivity;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.AliPayResult;
import com.branotor.driver.model.RechargeBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.WxPayRusult;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.PayUtil;

import java.util.ArrayList;

public class WallentPayActivity extends ToolbarActivity {
    /**
     * Recharge launch with type 1. The gifts go in as a Parcelable list extra and rechargeId as a
     * String extra.
     */
    public static void showForRecharge(Context context, String money, String rechargeId, ArrayList<RechargeBean.Gift> gifts){
        Intent intent = new Intent(context,WallentPayActivity.class);
        intent.putExtra("payMoney",money);
        intent.putExtra("rechargeId",rechargeId);
        intent.putExtra("type",1);
        intent.putParcelableArrayListExtra("gifts",gifts);
        context.startActivity(intent);
    }
    /**
     * payMoney is turned into text with String.valueOf, so 12.5 arrives as "12.5". Type 6 marks
     * this launch.
     */
    public static void showForJinbiao(Context context,String orderId , Double payMoney){
        Intent intent = new Intent(context,WallentPayActivity.class);
        intent.putExtra("payMoney",String.valueOf(payMoney));
        intent.putExtra("type",6);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }
    /**
     * 进入支付页面
     * @param activity
     */
    public static void showForResult(Activity activity,String oil_card_id, String payMoney, String data_config_id, int type, int requestCode){
        Intent intent = new Intent(activity, WallentPayActivity.class);
        intent.putExtra("payMoney",payMoney);
        intent.putExtra("data_config_id",data_config_id);
        intent.putExtra("type",type);
        intent.putExtra("oilId",oil_card_id);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * rechargeId here is a Long, so it lands in the intent as a long extra, unlike the String that
     * showForRecharge stores.
     */
    public static void showForAngent(Activity activity,Double money,Long rechargeId,int typeRechargeAngent){
        Intent intent = new Intent(activity, WallentPayActivity.class);
        intent.putExtra("payMoney",String.valueOf(money));
        intent.putExtra("rechargeId",rechargeId);
        intent.putExtra("type",typeRechargeAngent);
        activity.startActivity(intent);
    }
    TextView tv_paymuch;
    TextView tv_gift;
    ImageView iv_payWechat;
    ImageView iv_payAli;
    View ll_gift;
    /**
     * The default 1 is kept only when the intent carries no "type" extra.
     */
    private int type = 1;
    private String orderId;
    /**
     * 2 selects WeChat and 1 selects Alipay. WeChat stays selected until the user taps another
     * option.
     */
    private int payType = 2;
    private String data_config_id;
    private String oilId;
    private String payMoney;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wallent_pay;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        oilId = getIntent().getStringExtra("oilId");
        data_config_id = getIntent().getStringExtra("data_config_id");
        payMoney = getIntent().getStringExtra("payMoney");
        // The amount is shown as it came in with a 元 suffix, so "12.5" shows as "12.5元".
        tv_paymuch.setText(payMoney+"元");
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getIntExtra("type",1);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Stores the choice and swaps the two check icons, so only the chosen method is marked. payAli
     * mirrors this.
     */
    void payWechat(){
        payType = 2;
        iv_payWechat.setImageResource(R.mipmap.icon_pay_check);
        iv_payAli.setImageResource(R.mipmap.icon_pay_uncheck);
    }
    void payAli(){
        payType = 1;
        iv_payAli.setImageResource(R.mipmap.icon_pay_check);
        iv_payWechat.setImageResource(R.mipmap.icon_pay_uncheck);
    }
    /**
     * Only payWechat and payAli set payType, and they use 2 and 1, so one of the two branches
     * always runs.
     */
    void pay(){
        if(payType==2){
            payByWechat();
        }else if(payType == 1){
            payByAli();
        }
    }
    /**
     * Opens the payment agreement article in the in-app web view.
     */
    void tv_agreement(){
        WebViewActivity.loadUrl(WallentPayActivity.this,"http://203.0.113.17/api/article/article?article_id=6","支付协议");
    }

    /**
     * 微信支付
     */
    public void payByWechat(){
        // If the WeChat response has no data, an error dialog is shown instead of calling PayUtil.
        showLoadingDialog("");
            addDisposable(TkApi.wxOilPullPayment(data_config_id, oilId,payMoney)
                    .subscribeWith(new CommonSubscriber<WxPayRusult>() {
                        @Override
                        public void onSuccess(Result<WxPayRusult> result) {
                            dismissLoadingDialog();
                            WxPayRusult data = result.getData();
                            if(data!=null){
                                // The launch type is passed on to PayUtil along with the payment
                                // data.
                                PayUtil.payByWX(data,type);
                            }else{
                                showErrorDialog("拉起支付失败");
                            }

                        }

                        @Override
                        public void onError(int code, String message) {
                            super.onError(code, message);
                            dismissLoadingDialog();
                        }
                    }));


    }
    public void payByAli(){
        showLoadingDialog("");
            addDisposable(TkApi.aliOilPullPayment(data_config_id, oilId,payMoney)
                    .subscribeWith(new CommonSubscriber<AliPayResult>() {
                        @Override
                        public void onSuccess(Result<AliPayResult> result) {
                            dismissLoadingDialog();
                            // The order text from getBody goes to PayUtil. Both result callbacks
                            // switch to the UI thread with runOnUiThread before they touch dialogs
                            // or toasts.
                            PayUtil.payByAli(result.getData().getBody(), WallentPayActivity.this, new PayUtil.AliPayResultCallback() {
                                @Override
                                public void onSuccess() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showSuccess(new Action() {
                                                @Override
                                                public void call() {
                                                    // Only type 1 (recharge) opens the wallet screen
                                                    // before closing. Every other type just finishes.
                                                    if(type==1) {
                                                        MyWallentActivity.show(WallentPayActivity.this);
                                                    }
                                                    finish();
                                                }
                                            },"支付完成");
                                        }
                                    });
                                }

                                @Override
                                public void onError() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An Alipay failure only shows a toast. The screen
                                            // stays open and the user can try again.
                                            MyApplication.showToast("支付失败");
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message) {
                            super.onError(code, message);
                            dismissLoadingDialog();
                        }
                    }));

    }
}
