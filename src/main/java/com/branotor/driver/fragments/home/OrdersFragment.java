/*
 * Shows one status's orders as a paged list with pull-to-refresh and load-more, and lets the
 * driver accept an order from a button in its row. The status comes from the arguments Bundle.
 * "back" loads through lookBackOrderList, and any other status goes through orderList with that
 * status. Pull-to-refresh, updateNewOrderList and a successful accept each clear ordersBeanList,
 * set pageNum to 1 and call getOrdersList, while load-more raises pageNum first. The adapter is
 * built over ordersBeanList, so every change to that list is followed by notifyDataSetChanged.
 */
package com.branotor.driver.fragments.home;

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
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.model.OrdersBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends BaseFragment {

    /**
     * Package-private so OrdersFragment_ViewBinding can assign both views from the layout.
     */
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Read from the arguments in initWidget: "back" sets isBack, "assign" hides the accept button
     * in each row, and an empty value makes getOrdersList return at once.
     */
    private String status;
    private boolean isBack = false;

    /**
     * Page number requested from the server, starting at 1. Page 1 means a refresh, so callbacks
     * use the page they asked for to pick finishRefresh over finishLoadmore.
     */
    private Integer pageNum = 1;
    /**
     * Sent with every list request, so each page asks for ten rows.
     */
    private Integer pageSize = 10;


    /**
     * Rows shown by the adapter; positions in click callbacks index this list directly.
     */
    private List<OrdersBean>ordersBeanList=new ArrayList<>();
    Adapter adapter=new Adapter(ordersBeanList);

    /**
     * Called after each successful page-1 load so the host can update its red mark.
     */
    private UpdateRedLister updateRedLister;

    public interface UpdateRedLister{
        void updateRed();
    }

    /**
     * The listener is kept in a field, not in the arguments Bundle, so a fragment the system
     * recreates has a null updateRedLister and page 1 of getOrdersList leaves the red mark alone.
     */
    public static OrdersFragment getInstance(String status, UpdateRedLister updateRedLister) {
        OrdersFragment ordersFragment = new OrdersFragment();
        ordersFragment.updateRedLister=updateRedLister;
        Bundle args = new Bundle();
        args.putString("status", status);
        ordersFragment.setArguments(args);

        return ordersFragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        status = getArguments().getString("status");
        if (TextUtils.equals(status,"back")){
            isBack=true;
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id=view.getId();
                // The position maps straight into ordersBeanList because the adapter is built over
                // that list.
                OrdersBean ordersBean=ordersBeanList.get(position);
                // tv_orderType is the only child view registered through addOnClickListener in
                // convert, so other child ids never reach here.
                if (id==R.id.tv_orderType){
                    receiverOrder(ordersBean.getOrder_id());
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before page 1 is requested, so the reply replaces the old
                // rows instead of being appended after them.
                ordersBeanList.clear();
                adapter.notifyDataSetChanged();
                pageNum=1;
                getOrdersList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pageNum rises before the request; getOrdersList captures it, and an empty or
                // failed reply steps it back.
                pageNum++;
                getOrdersList();
            }
        });

        // A non-zero Account.status clears the list and disables both gestures; zero enables them.
        stopGetOrder(Account.status == 0 ? false : true);

    }

    /**
     * Reloads from page 1 with the same steps as a pull-to-refresh, for callers outside this
     * fragment.
     */
    public void updateNewOrderList(){
        ordersBeanList.clear();
        adapter.notifyDataSetChanged();
        pageNum=1;
        getOrdersList();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Loads page pageNum and appends it. An empty status does nothing, so the refresh spinner is
     * never stopped in that case. A reply is judged by the page it asked for; one whose page is no
     * longer the wanted one (a refresh started meanwhile) only stops its spinner.
     */
    public void getOrdersList() {
        if (TextUtils.isEmpty(status)){
            return;
        }
        // The requested page is frozen for the callbacks. For example, a load-more asks for page
        // 2, then the user refreshes and pageNum becomes 1: the page-2 reply still finishes the
        // load-more spinner, but returns because 2 != 1.
        final int page=pageNum;
        if(this.isBack){
            // The "back" list is filtered only by area; no status is sent.
            addDisposable(TkApi.lookBackOrderList(pageNum,pageSize,Account.areaName).subscribeWith(new CommonSubscriber<List<OrdersBean>>() {
                @Override
                public void onSuccess(Result<List<OrdersBean>> result) {
                    if (page==1){
                        smartRefreshLayout.finishRefresh();
                        if (updateRedLister!=null) updateRedLister.updateRed();
                    }else {
                        smartRefreshLayout.finishLoadmore();
                    }
                    if (page!=pageNum) return;

                    List<OrdersBean>list=result.getData();

                    // An empty later page steps pageNum back, so the next load-more asks for the
                    // same page again instead of skipping ahead. For example, if page 3 comes back
                    // empty, pageNum returns to 2 and the next pull requests 3 again. An empty
                    // page 1 keeps pageNum at 1.
                    if (list.size()>0){
                        ordersBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }else if (page>1){
                        pageNum--;
                    }
                }
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // A failed load-more steps pageNum back, so the next attempt requests the
                    // page that failed again.
                    if (page==1){
                        smartRefreshLayout.finishRefresh();
                    }else {
                        smartRefreshLayout.finishLoadmore();
                        if (page==pageNum) pageNum--;
                    }
                }
            }));
        }else {
            // Every status other than "back" is sent along with the area, and the reply is handled
            // exactly as in the branch above.
            addDisposable(TkApi.orderList(pageNum,pageSize,Account.areaName,status).subscribeWith(new CommonSubscriber<List<OrdersBean>>() {
                @Override
                public void onSuccess(Result<List<OrdersBean>> result) {
                    if (page==1){
                        smartRefreshLayout.finishRefresh();
                        if (updateRedLister!=null) updateRedLister.updateRed();
                    }else {
                        smartRefreshLayout.finishLoadmore();
                    }
                    if (page!=pageNum) return;

                    List<OrdersBean>list=result.getData();

                    if (list.size()>0){
                        ordersBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }else if (page>1){
                        pageNum--;
                    }
                }
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (page==1){
                        smartRefreshLayout.finishRefresh();
                    }else {
                        smartRefreshLayout.finishLoadmore();
                        // Stepping back only while this page is still the wanted one keeps a
                        // refresh started since then from being pushed to page 0.
                        if (page==pageNum) pageNum--;
                    }
                }
            }));
        }

    }

    /**
     * Shows a loading dialog while the accept request runs. Success reloads the list from page 1
     * so it reflects the server; failure only closes the dialog after the base handling.
     */
    void receiverOrder(String orderId){
        showLoadingDialog("");
        // The last argument is true only when this fragment shows the "back" list.
        addDisposable(TkApi.receiverOrGoAddr(orderId,"0","","","","", TextUtils.equals(status,"back")).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                showSuccess("接单成功");
                ordersBeanList.clear();
                adapter.notifyDataSetChanged();
                pageNum=1;
                getOrdersList();
            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Binds each OrdersBean to an item_order row: number, start and end points with their counts,
     * price, weight and volume, and time.
     */
    class Adapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder>{

        public Adapter(List<OrdersBean> data) {
            super(R.layout.item_order,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrdersBean item) {
            helper.setText(R.id.tv_orderNo,item.getOrder_number());
            helper.setText(R.id.tv_startAdress,"起点:"+item.getStart_point()+","+item.getSub_order_quantity()+"装货点");
            helper.setText(R.id.tv_endAdress,"终点:"+item.getEnd_point_name()+","+item.getEnd_point_quantity()+"卸货点");
            helper.setText(R.id.tv_money,"共计:"+item.getDriver_price()+"元");
            helper.setText(R.id.tv_totalGoods,item.getTotal_weight()+"吨,"+item.getTotal_volume()+"方"+"("+item.getIs_contain_loading()+")");
            helper.setText(R.id.tv_time,"用车时间:"+item.getCar_time());

            // The type text is parsed as an integer, and only 1, 2 and 3 set a label. Type 3 also
            // overwrites tv_money with getDriver_return_order_price in place of getDriver_price.
            switch (Integer.parseInt(item.getType())){
                case 1:
                    helper.setText(R.id.tv_type,"专车");
                    break;
                case 2:
                    helper.setText(R.id.tv_type,"拼车");
                    break;
                case 3:
                    helper.setText(R.id.tv_type,"回头单");
                    helper.setText(R.id.tv_money,"共计:"+item.getDriver_return_order_price()+"元");
                    break;
            }

            // Registers the accept button so its taps reach the child click listener set in
            // initWidget.
            helper.addOnClickListener(R.id.tv_orderType);

            // Orders in the "assign" list get no accept button; false here makes the view gone.
            if (TextUtils.equals(status,"assign")){
                helper.setGone(R.id.tv_orderType,false);
            }
        }
    }
    //停止接单
    public void stopGetOrder(boolean isEnd) {//isEnd 为true时清空列表并停止接单

        if (isEnd) {
            ordersBeanList.clear();
            adapter.notifyDataSetChanged();
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            // Turning paging back on does not reload, so the list stays empty until the next
            // refresh or updateNewOrderList.
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadmore(true);
        }
    }
}
