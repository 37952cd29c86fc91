/*
 * Shows the driver's bound oil card, lets them pick a recharge amount from a grid and starts
 * payment for it. initData() loads the cards, and when one exists it shows the card's details and
 * calls getOilCardList() to fill the amount grid; otherwise only the bind button is shown. Tapping
 * an amount stores it in listBean and marks it selected in the adapter, and charge() then passes
 * both to WallentPayActivity. A long press on the card offers removal, and a removal, a bind or
 * edit, or a completed payment each reload through initData().
 */
package com.branotor.driver.activity.oilCard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.activity.pay.WallentPayActivity;
import com.branotor.driver.adapter.OilCardAdapter;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.OilCardBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.WithdrawalRechargeBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.List;

public class MyOilCardActivity extends ToolbarActivity {

    TextView tv_bindOilCard;//绑定油卡按钮
    View ll_oilCard;//油卡布局
    TextView tv_name;
    TextView tv_phone;
    TextView tv_cardNum;
    RecyclerView mRecycler;
    TextView tv_edit;//编辑按钮

    /**
     * Wraps oilCarChargeBeanList directly, so that list is refilled in place and the adapter is
     * notified rather than replaced.
     */
    private OilCardAdapter oilCardAdapter;
    private List<WithdrawalRechargeBean.ListBean> oilCarChargeBeanList = new ArrayList<>();
    private WithdrawalRechargeBean withdrawalRechargeBean;


    private OilCardBean oilCardBean;
    /**
     * Holds the amount the user last tapped and stays null until a tap, which charge() treats as
     * no amount chosen.
     */
    private WithdrawalRechargeBean.ListBean listBean;

    public static void show(Context context) {
        context.startActivity(new Intent(context, MyOilCardActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_oil_card;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    //编辑油卡
    void edit() {
        // Editing and binding both open the same form with request code 101, which
        // onActivityResult handles the same way.
        BindOilCardActivity.showForResult(this, 101);
    }

    //绑定油卡
    void bindOilCard() {
        BindOilCardActivity.showForResult(this, 101);
    }

    //充值
    void charge() {
        if (listBean == null) {
            MyApplication.showToast("请先选择充值金额");
            return;
        }
        // Passes the card id, the chosen amount's pay value and the adapter's selected config id,
        // with request code 1001 so that onActivityResult reloads when payment returns RESULT_OK.
        WallentPayActivity.showForResult(this, oilCardBean.getOil_id(), listBean.getPay_value(), oilCardAdapter.getSelectId(), 5, 1001);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A long press opens a confirm dialog in which only the positive button acts, sending the
        // current card's id to removeCard(); the negative button just closes the dialog.
        ll_oilCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(MyOilCardActivity.this)
                        .setMessage("是否删除该张油卡")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeCard(oilCardBean.getOil_id());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                // Returning true consumes the long press, so no ordinary click fires as well.
                return true;
            }
        });
        //充值列表
        oilCardAdapter = new OilCardAdapter(oilCarChargeBeanList);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycler.setAdapter(oilCardAdapter);
        oilCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter shows, so the tapped entry is
                // read straight from oilCarChargeBeanList. The adapter then redraws every item to
                // move the highlight.
                listBean = oilCarChargeBeanList.get(position);
                oilCardAdapter.setSelectId(listBean.getData_config_id());
                oilCardAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initData() {
        showLoadingDialog("");
        addDisposable(TkApi.getCard().subscribeWith(new CommonSubscriber<List<OilCardBean>>() {
            @Override
            public void onSuccess(Result<List<OilCardBean>> result) {
                dismissLoadingDialog();
                List<OilCardBean> oilCardBeans = result.getData();
                // Only the first card in the result is shown; an empty list hides the card layout
                // and shows the bind button instead.
                if (oilCardBeans.size() > 0) {
                    oilCardBean = oilCardBeans.get(0);
                    tv_bindOilCard.setVisibility(View.GONE);
                    ll_oilCard.setVisibility(View.VISIBLE);
                    tv_name.setText(oilCardBean.getName());
                    tv_phone.setText(oilCardBean.getPhone());
                    tv_cardNum.setText(oilCardBean.getOil_card_no());
                    // Amounts are fetched only after a card is found, and without the loading
                    // dialog, which has already been dismissed at this point.
                    getOilCardList();
                } else {
                    tv_bindOilCard.setVisibility(View.VISIBLE);
                    ll_oilCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                dismissLoadingDialog();
            }
        }));
    }

    void removeCard(String oilId) {
        showLoadingDialog("");
        addDisposable(TkApi.removeCard(oilId).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                showSuccess("删除成功");
                initData();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                dismissLoadingDialog();
            }
        }));
    }

    //获取充值信息
    void getOilCardList() {
        addDisposable(TkApi.getData(2).subscribeWith(new CommonSubscriber<WithdrawalRechargeBean>() {
            @Override
            public void onSuccess(Result<WithdrawalRechargeBean> result) {
                withdrawalRechargeBean = result.getData();
                // The list is cleared before the new entries are added, so a reload replaces the
                // amounts instead of appending to them, and a null or empty list leaves the grid
                // empty.
                oilCarChargeBeanList.clear();
                List<WithdrawalRechargeBean.ListBean> listBeans = withdrawalRechargeBean.getList();
                if (listBeans != null && listBeans.size() > 0) {
                    oilCarChargeBeanList.addAll(listBeans);
                }
                oilCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the bind/edit form (101) and payment (1001) reload the card on success and pass
        // RESULT_OK on to whoever opened this screen; cancelled results change nothing.
        if (resultCode == RESULT_OK && (requestCode == 101 || requestCode == 1001)) {
            initData();
            setResult(RESULT_OK);
        }
    }
}
