/*
 * Shows a pull-to-refresh list of orders that getData builds locally, six per call, rather than
 * fetching them. The id argument from getInstance decides the status given to each generated order
 * and whether the jump-to-current-order button starts visible. firstLoad calls autoRefresh, the
 * refresh callback clears the list, resets pageIndex to 1 and calls getData, and the adapter's
 * load-more callback calls getData again to append. getData advances pageIndex until page 4 and
 * then ends load-more. A scroll listener shows the jump button whenever item 2 is off screen once
 * scrolling stops.
 */
package com.branotor.driver.fragments.ordercenter;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branotor.driver.R;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.model.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterFragment extends BaseFragment {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView rv_content;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the arguments in initWidget; the values 1, 2 and 3 choose the statuses that
     * getData assigns.
     */
    private Long id;
    TextView tv_tocurrentorder;

    private Adapter adapter;
    private List<Order> orderList = new ArrayList<>();//用来存放加载到的数据集合
    private int pageSize = 15;//每页获取的数量
    /**
     * getData raises this from 1 to 4 and then stops, so one refresh cycle loads at most four
     * batches.
     */
    private int pageIndex = 1;///当前加载页 【初始化时是第一页 每次请求一次数据 + 1】

    /**
     * id must be non-null because putLong takes a primitive long and the unboxing would throw.
     */
    public static OrderCenterFragment getInstance(Long id) {
        OrderCenterFragment fragment = new OrderCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Falls back to 0 when the argument is absent, and 0 matches none of the id cases, so the
        // button starts hidden and getData leaves status unset.
        id = getArguments().getLong("id", 0l);
        rv_content.setNestedScrollingEnabled(false);   //滑动粘性
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_content.setLayoutManager(linearLayoutManager);//绑定布局管理器
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new Adapter(orderList);
        rv_content.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The adapter calls this when the list is scrolled to its end; getData then appends
        // another six orders and updates pageIndex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv_content); //加载更多

        // Paging is left to the adapter's load-more, so the refresh layout handles only
        // pull-to-refresh.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and pageIndex is reset before getData runs, so the new first
                // batch replaces the old rows and getData sees page 1 and finishes the refresh.
                orderList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }
        });
        if (id == 1l) {
            tv_tocurrentorder.setVisibility(View.VISIBLE);
        } else {
            tv_tocurrentorder.setVisibility(View.GONE);
        }

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When the list is empty both positions are NO_POSITION (-1); since -1 <
                        // 2, the button is shown.
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        // The button shows when position 2 lies outside [first, last]: with rows 0
                        // to 5 visible it hides, and with rows 3 to 8 visible it shows.
                        if (firstVisibleItemPosition > 2 || lastVisibleItemPosition < 2) {
                            tv_tocurrentorder.setVisibility(View.VISIBLE);
                        } else {
                            tv_tocurrentorder.setVisibility(View.GONE);
                        }
                        break;
                }
            }


        });

    }

    /**
     * Called through the binding's click listener; it brings row 2 into view and hides the button
     * until the next idle scroll state evaluates it again.
     */
    void toCurrentOrder() {
        rv_content.scrollToPosition(2);
        tv_tocurrentorder.setVisibility(View.GONE);

    }

    @Override
    protected void firstLoad() {
        super.firstLoad();

        // autoRefresh fires the OnRefreshListener set in initWidget, so the first load takes the
        // same path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * Appends six generated orders with type i % 4 and money 12 + i. For id 1, status is i % 4 (0,
     * 1, 2, 3, 0, 1); id 2 gives status 4 and id 3 gives status 5 for every row. For example, i =
     * 5 gives order number suffix 5, type 1, money 17.
     */
    void getData() {
        for (int i = 0; i < 6; i++) {
            Order order = new Order();
            order.setOrderNo("sx4414177" + i);
            order.setStartAdress("八一广场");
            order.setEndAdress("吾悦广场");
            order.setGoods("货物");
            order.setType(i % 4);
            if (id == 1l) {
                order.setStatus(i % 4);
            } else if (id == 2l) {
                order.setStatus(4);
            } else if (id == 3l) {
                order.setStatus(5);
            }
            order.setMoney(12 + i);
            orderList.add(order);
        }
        adapter.notifyDataSetChanged();

        // Only the batch at page 1 ends the refresh animation, because later load-more calls run
        // with pageIndex already advanced.
        if (pageIndex == 1) {
            smartRefreshLayout.finishRefresh();
        }

        // Trace: the calls at pages 1, 2 and 3 each complete and advance; the fourth call sees 4
        // and ends load-more, leaving 24 rows and pageIndex at 4.
        if (pageIndex < 4) {
            adapter.loadMoreComplete();
            pageIndex++;
        } else {
            adapter.loadMoreEnd();
        }

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * This fragment uses no presenter, so it returns null.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Fills item_order_center2 rows from Order objects, setting text fields and choosing which
     * action buttons and status label show.
     */
    class Adapter extends BaseQuickAdapter<Order, BaseViewHolder> {

        public Adapter(List<Order> data) {
            super(R.layout.item_order_center2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Order item) {
            helper.setText(R.id.tv_orderNo, item.getOrderNo());
            helper.setText(R.id.tv_startAdress, item.getStartAdress());
            helper.setText(R.id.tv_endAdress, item.getEndAdress());
            helper.setText(R.id.tv_goods, item.getGoods());
            helper.setText(R.id.tv_money, String.valueOf(item.getMoney()));
            // Types 0, 2 and 3 get the same label and 1 gets the pooled-order label; any other
            // value leaves tv_type as the recycled row last set it.
            switch (item.getOrderType()) {
                case 0:
                    helper.setText(R.id.tv_type, "立即用车");
                    break;
                case 1://拼单
                    helper.setText(R.id.tv_type, "拼单");
                    break;
                case 2:
                    helper.setText(R.id.tv_type, "立即用车");
                    break;
                case 3:
                    helper.setText(R.id.tv_type, "立即用车");
                    break;
            }

            // setGone(id, true) shows a view and false hides it. Status 2 shows the cancel and
            // start buttons and hides the status text; statuses 0, 1, 3, 4 and 5 do the reverse
            // and set a label.
            switch (item.getStatus()) {
                case 0:
                    helper.setGone(R.id.tv_cancelOrder, false);
                    helper.setGone(R.id.tv_startOrder, false);
                    helper.setGone(R.id.tv_status, true);
                    helper.setText(R.id.tv_status, "进行中");
                    break;
                case 1:
                    helper.setGone(R.id.tv_cancelOrder, false);
                    helper.setGone(R.id.tv_startOrder, false);
                    helper.setGone(R.id.tv_status, true);
                    helper.setText(R.id.tv_status, "等待用户付款");
                    break;
                case 2:
                    helper.setText(R.id.tv_status, "");
                    helper.setGone(R.id.tv_cancelOrder, true);
                    helper.setGone(R.id.tv_startOrder, true);
                    helper.setGone(R.id.tv_status, false);
                    break;
                case 3:
                    helper.setGone(R.id.tv_cancelOrder, false);
                    helper.setGone(R.id.tv_startOrder, false);
                    helper.setGone(R.id.tv_status, true);

                    helper.setText(R.id.tv_status, "等待竞标结果");
                    break;
                case 4:
                    helper.setGone(R.id.tv_cancelOrder, false);
                    helper.setGone(R.id.tv_startOrder, false);
                    helper.setGone(R.id.tv_status, true);
                    helper.setText(R.id.tv_status, "已完成");
                    break;
                case 5:
                    helper.setGone(R.id.tv_cancelOrder, false);
                    helper.setGone(R.id.tv_startOrder, false);
                    helper.setGone(R.id.tv_status, true);
                    helper.setText(R.id.tv_status, "已取消");
                    break;
            }

        }
    }
}
