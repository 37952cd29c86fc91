package com.branotor.driver.fragments.ordercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import boby.com.common.mvpbase.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branotor.driver.R;
import com.branotor.driver.activity.OrderDetailsActivity;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.model.OrdersBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders for one status as pages of pageSize rows; a pull refresh or resume reloads from
 * page 1, and load-more appends the next page.
 */
public class OrdersCenterFragment extends BaseFragment {
    private String status;
    /**
     * pageNum is 1-based; 1 marks a refresh, so the response ends the refresh animation instead of
     * load-more.
     */
    private Integer pageNum = 1, pageSize = 10;
    private List<OrdersBean> ordersBeanList = new ArrayList<>();
    private UpdateOrderCenterRedLister updateOrderCenterRedLister;
    /**
     * The list request last sent; a new first page cancels it, so a late answer cannot land in
     * the emptied list.
     */
    private Disposable ordersRequest;
    /**
     * The adapter wraps the same list object, so entries must be changed in place (clear/addAll)
     * for the adapter to see them.
     */
    Adapter adapter = new Adapter(ordersBeanList);
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;

    /**
     * The listener is set on the instance, not stored in the Bundle, so a fragment the system
     * recreates from its arguments has it null, and its first page then updates no red dot.
     */
    public static OrdersCenterFragment getInstance(String status, UpdateOrderCenterRedLister updateOrderCenterRedLister) {
        OrdersCenterFragment ordersCenterFragment = new OrdersCenterFragment();
        ordersCenterFragment.updateOrderCenterRedLister = updateOrderCenterRedLister;
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        ordersCenterFragment.setArguments(bundle);
        return ordersCenterFragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // With no "status" argument, getOrdersList returns early and the list stays empty.
        status = getArguments().getString("status");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes ordersBeanList directly; that holds because the adapter holds
                // the same list.
                OrdersBean ordersBean = ordersBeanList.get(position);
                OrderDetailsActivity.show(getActivity(), ordersBean.getOrder_id());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request stops the refreshed first page being appended after
                // stale rows.
                ordersBeanList.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                getOrdersList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request; if the page comes back empty or fails, the callbacks
                // step it back, so the next load-more asks for the same page again.
                pageNum++;
                getOrdersList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    class Adapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

        public Adapter(List<OrdersBean> data) {
            super(R.layout.item_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrdersBean item) {
            helper.setText(R.id.tv_orderNo, item.getOrder_number());
            // Placeholders beside each text follow the Chinese labels: origin with loading-point
            // count, destination with unloading-point count.
            helper.setText(R.id.tv_startAdress, "起点:" + item.getStart_point() + "," + item.getSub_order_quantity() + "装货点");
            helper.setText(R.id.tv_endAdress, "终点:" + item.getEnd_point_name() + "," + item.getEnd_point_quantity() + "卸货点");
            helper.setText(R.id.tv_money, "共计:" + item.getDriver_price() + "元");
            helper.setText(R.id.tv_totalGoods, item.getTotal_weight() + "吨," + item.getTotal_volume() + "方(" + item.getIs_contain_loading() + ")");
            helper.setText(R.id.tv_time, "用车时间:" + item.getCar_time());
            // parseInt throws on a null or non-numeric type; any value other than 1 to 3 leaves
            // tv_type showing whatever the recycled row held.
            int type = Integer.parseInt(item.getType());
            switch (type) {
                case 1:
                    helper.setText(R.id.tv_type, "专车");
                    break;
                case 2:
                    helper.setText(R.id.tv_type, "拼车");
                    break;
                case 3:
                    helper.setText(R.id.tv_type, "回头单");
                    // Return orders overwrite the total set above with the return-order driver
                    // price.
                    helper.setText(R.id.tv_money, "共计:" + item.getDriver_return_order_price() + "元");
                    break;
            }
            helper.setGone(R.id.tv_orderType, false);
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume shows status changes made on other screens, at the cost of
        // dropping pages already loaded.
        super.onResume();
        updateInitOrderList();
    }

    public void updateInitOrderList() {
        ordersBeanList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        getOrdersList();
    }

    public void getOrdersList() {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // A first page starts the list again: the request still in flight is dropped, and with it
        // any load-more it was answering.
        if (pageNum == 1 && ordersRequest != null) {
            ordersRequest.dispose();
            smartRefreshLayout.finishLoadmore();
        }
        addDisposable(ordersRequest = TkApi.orderList(pageNum, pageSize, "", status)
                .subscribeWith(new CommonSubscriber<List<OrdersBean>>() {
                    @Override
                    public void onSuccess(Result<List<OrdersBean>> result) {
                        // Checked against pageNum when the response arrives; a new first page
                        // cancels the request sent before it, so its answer never arrives here.
                        if (pageNum == 1) {
                            smartRefreshLayout.finishRefresh();
                            if (updateOrderCenterRedLister != null) {
                                updateOrderCenterRedLister.updateRed();
                            }
                        } else {
                            smartRefreshLayout.finishLoadmore();
                        }
                        List<OrdersBean> ordersBeans = result.getData();
                        // An empty page ends paging for now; rows already shown stay. A null data
                        // list would throw here.
                        if (ordersBeans.size() > 0) {
                            ordersBeanList.addAll(ordersBeans);
                            adapter.notifyDataSetChanged();
                        } else if (pageNum > 1) {
                            // nothing more on this page, stay on the previous one
                            pageNum--;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed load-more steps pageNum back, so the next try asks for that page
                        // again.
                        if (pageNum == 1) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadmore();
                            pageNum--;
                        }
                    }
                }));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_orders_center;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    public interface UpdateOrderCenterRedLister {
        void updateRed();
    }
}
