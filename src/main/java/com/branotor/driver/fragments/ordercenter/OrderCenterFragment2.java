/*
 * Pages the server's orders for one status into a pull-to-refresh RecyclerView. firstLoad calls
 * autoRefresh, and the refresh callback clears orderList, resets pageIndex to 1 and calls getData;
 * the adapter's load-more callback calls getData for the next page. Each successful response
 * appends its rows and advances pageIndex while the server's record count is larger than the rows
 * already held; an error leaves pageIndex unchanged. Tapping a row or its tv_orderType child shows
 * a tip for the cancelled, abnormal or completed statuses and opens PostDetailsActivity for any
 * other status.
 */
package com.branotor.driver.fragments.ordercenter;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import boby.com.common.mvpbase.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branotor.driver.R;
import com.branotor.driver.activity.PostDetailsActivity;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.model.OrderListBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterFragment2 extends BaseFragment {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView rv_content;
    /**
     * Sent with every TkApi.orderCenter request as the filter; it defaults to 0 when the argument
     * is missing.
     */
    private Integer status;

    private Adapter adapter;
    private List<OrderListBean> orderList = new ArrayList<>();//用来存放加载到的数据集合
    private int pageSize = 15;//每页获取的数量 传给服务器
    /**
     * Advanced only after a successful page that leaves more records, so a failed request retries
     * the same page.
     */
    private int pageIndex = 1;///当前加载页 【初始化时是第一页 每次请求一次数据 + 1】

    public static OrderCenterFragment2 getInstance(int status) {
        OrderCenterFragment2 fragment = new OrderCenterFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        status = getArguments().getInt("status", 0);
        rv_content.setNestedScrollingEnabled(false);   //滑动粘性
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));//绑定布局管理器
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new Adapter(orderList);
        rv_content.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes orderList directly, since the adapter shows these same rows
                // with no header.
                OrderListBean orderListBean = orderList.get(position);
                // Statuses 0, -3, 12 and 13 only show a tip. Any other value, such as 5, opens the
                // details screen for the order's id.
                switch (orderListBean.getOrder_status()) {
                    case 0:
                        showTipDialog("该订单已取消");
                        break;
                    case -3:
                        showTipDialog("该订单审核异常");
                        break;
                    case 12:
                        showTipDialog("该订单已完成待评价");
                        break;
                    case 13:
                        showTipDialog("该订单已完成");
                        break;
                    default:
                        PostDetailsActivity.show(getContext(), orderListBean.getId());
                        break;
                }


            }
        });
        // convert registers tv_orderType and tv_itemOderDetails for child clicks, but this
        // listener acts only on tv_orderType and ignores other child ids.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_orderType) {
                    OrderListBean orderListBean = orderList.get(position);
                    switch (orderListBean.getOrder_status()) {
                        case 0:
                            showTipDialog("该订单已取消");
                            break;
                        case -3:
                            showTipDialog("该订单审核异常");
                            break;
                        case 12:
                            showTipDialog("该订单审已完成待评价");
                            break;
                        case 13:
                            showTipDialog("该订单审已完成");
                            break;
                        default:
                            PostDetailsActivity.show(getContext(), orderListBean.getId());
                            break;
                    }
                }
            }
        });

        // The adapter calls this at the end of the list; getData requests the current pageIndex,
        // which the last success already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv_content); //加载更多

        // Paging comes from the adapter's load-more, so the refresh layout handles only
        // pull-to-refresh.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and pageIndex is reset before the request, so the first
                // response replaces the old rows and ends the refresh animation.
                orderList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }
        });


    }

    @Override
    protected void firstLoad() {
        super.firstLoad();

        // autoRefresh fires the OnRefreshListener above, so the first load takes the same path as
        // a manual pull.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * The request completes later, so orderList and pageIndex change only in the callbacks below
     * and not when this method returns.
     */
    void getData() {
        addDisposable(TkApi.orderCenter(pageIndex, pageSize,status)
                .subscribeWith(new CommonSubscriber<List<OrderListBean>>() {


                    @Override
                    public void onSuccess(Result<List<OrderListBean>> value) {
                        List<OrderListBean> data = value.getData();
                        // A null or empty page appends nothing, but the paging check below still
                        // runs against the server's record count.
                        if (data != null && data.size() > 0) {
                            orderList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }

                        // pageIndex still holds the requested page at this point because the
                        // increment comes after, so only the first page ends the refresh.
                        if (pageIndex == 1) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // Example: recordCount 40 with 15 rows per page gives 15 rows and then 30
                        // (complete, advance), then 40 (end). A recordCount of 0 ends load-more at
                        // once.
                        if (value.getRecordCount() > orderList.size()) {
                            adapter.loadMoreComplete();
                            pageIndex++;
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed first page must still stop the refresh animation, otherwise the
                        // pull indicator stays open.
                        if (pageIndex == 1) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // The load-more footer is marked failed, and pageIndex is unchanged, so
                        // the next attempt asks for the same page again.
                        adapter.loadMoreFail();

                    }


                }));


    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Fills item_order_center2 rows from OrderListBean objects, using the route points, goods
     * summary, distance and price.
     */
    class Adapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

        public Adapter(List<OrderListBean> data) {
            super(R.layout.item_order_center2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderListBean item) {
            // These calls route taps on the two child views to the OnItemChildClickListener set in
            // initWidget.
            helper.addOnClickListener(R.id.tv_orderType);
            helper.addOnClickListener(R.id.tv_itemOderDetails);
            helper.setText(R.id.tv_orderNo, item.getOrder_no()  +"");
            // Types 1 to 4 have labels; any other value leaves tv_type as the recycled row last
            // set it.
            switch (item.getType()) {
                case 1:
                    helper.setText(R.id.tv_type, "立即用车");
                    break;
                case 2:
                    helper.setText(R.id.tv_type, "拼车");
                    break;
                case 3:
                    helper.setText(R.id.tv_type, "竞标单");
                    break;
                case 4:
                    helper.setText(R.id.tv_type, "指派");
                    break;
            }
            // The first point is the start and the last is the destination, and the bracketed
            // count is size - 1. For example, three points show the third point's name with a
            // count of 2. With a single point the destination is blank.
            ArrayList<OrderListBean.PointServicesBean> pointServicesList = item.getPointServicesList();
            if (pointServicesList != null && pointServicesList.size() > 0) {
                helper.setText(R.id.tv_startAdress, pointServicesList.get(0).getAddressName());
                if (pointServicesList.size() > 1) {
                    helper.setText(R.id.tv_endAdress, pointServicesList.get(pointServicesList.size() - 1).getAddressName() + "（共" + (pointServicesList.size() - 1) + "个卸货点)");
                }else {
                    helper.setText(R.id.tv_endAdress, "");
                }
            } else {
                helper.setText(R.id.tv_startAdress, "");
                helper.setText(R.id.tv_endAdress, "");
            }
            helper.setText(R.id.tv_goods, item.getGoodsSummary());
            // Both numbers are rounded to two decimals, so a distance of 3.456 shows as 3.46.
            helper.setText(R.id.tv_money, String.format("%.2f", item.getDistance()) + "公里，约" + String.format("%.2f", item.getReal_price()) + "元");
            helper.setText(R.id.tv_orderType, "订单详情");
            // setGone with false hides the ll_needs section on every row.
            helper.setGone(R.id.ll_needs, false);

        }
    }
}
