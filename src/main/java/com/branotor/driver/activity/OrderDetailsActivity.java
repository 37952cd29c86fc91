/*
 * Shows one transport order to a driver and walks the driver through its pickup and delivery
 * steps. The order id arrives as the "orderId" extra. getOrderDetail fills the header and one card
 * per cargo, while getOrderFlow loads the step list into orderFlowBeanList. OrderFlowAdapter
 * renders that list, and its last entry decides which action button updateOrderView shows. Row
 * buttons either confirm the next step through a dialog and a server call, open a child screen
 * whose OK result reloads the steps, or request a single AMap location fix; the location listener
 * then runs the action that isNavigation or isCheckArrivals marks. Each successful change clears
 * the step list before getOrderFlow appends the fresh one.
 */
package com.branotor.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.model.AMapCarInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.activity.postOrder.AbnormalReportActivity;
import com.branotor.driver.activity.postOrder.CompeteloadGoodsActivity;
import com.branotor.driver.activity.postOrder.OrderPointListMapActivity;
import com.branotor.driver.activity.postOrder.SupplementaryReimbursementActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.dialog.OrderServerAddressPop;
import com.branotor.driver.model.OrderFlowBean;
import com.branotor.driver.model.OrderPointDetailBean;
import com.branotor.driver.model.OrdersDetailBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.GpsUtil;
import com.branotor.driver.utill.ShowPicUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends ToolbarActivity {

    /**
     * Starts this screen for one order; the id travels as the "orderId" extra that initWidget
     * reads back.
     */
    public static void show(Context context, String id) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; every request is made directly through TkApi and registered with
        // addDisposable.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the location client exists before any row button,
        // delivered after onCreate returns, can call startLocation on it.
        initMap();
    }

    @Override
    protected void onDestroy() {
        // The client and its listener, which holds this screen, are released with it.
        mapLocationClient.onDestroy();
        super.onDestroy();
    }

    RecyclerView rv_details;
    LinearLayout ll_details;
    TextView tv_orderNo;
    TextView tv_type;
    TextView tv_totalGoods;
    TextView tv_total_price;
    TextView tv_abnormal_report;
    TextView tv_open_order;
    TextView tv_switch_server_address;
    NestedScrollView nestedScrollView;

    /**
     * Position of the last successful fix. showRouteNavi and checkIsArrivals read it, and both are
     * called only from the location listener right after it is set.
     */
    private LatLng locationNow;
    private AMapLocationClient mapLocationClient;
    /**
     * Pending-action flags read by the location listener. Each request sets its own flag and
     * clears the other, so only the latest request runs on the next fix, and the listener clears
     * the flag once it has acted.
     */
    private boolean isNavigation = false;
    private boolean isCheckArrivals = false;
    /**
     * Status string sent with the arrival confirmation; showOrderFlowDialog sets it to "3",
     * together with arrivalsOrderFlowBean, before it starts the location request.
     */
    private String arrivalsFlowStatus;
    private OrderFlowBean arrivalsOrderFlowBean;
    /**
     * Step whose destination showRouteNavi opens, set by the row's navigation button.
     */
    private OrderFlowBean navigationOrderFlowBean;

    private OrdersDetailBean ordersDetailBean;
    private String orderId;
    private int orderFlowStatus; //主订单状态

    private OrderFlowAdapter orderFlowAdapter;
    /**
     * Step list that orderFlowAdapter shows. getOrderFlow only appends to it, so every reload
     * first clears it and notifies the adapter; without the clear each step would appear twice.
     */
    private List<OrderFlowBean> orderFlowBeanList = new ArrayList<>();
    /**
     * Service points from the latest switchServerAddress reply; the popup lists them and the "go"
     * check scans them for loading points.
     */
    private List<OrderPointDetailBean> orderPointDetailBeanList = new ArrayList<>();

    @Override
    protected void initWidget() {
        super.initWidget();
        orderId = getIntent().getStringExtra("orderId");
        rv_details.setLayoutManager(new LinearLayoutManager(this));
        rv_details.setNestedScrollingEnabled(false);
        orderFlowAdapter = new OrderFlowAdapter(orderFlowBeanList);
        // Handles both row buttons. The confirm button maps the step's status to the next status
        // to request: 2 to 3 (arrival), 3 to 4 (check goods), 4 to 5 (start), 5 to 6 (finish), and
        // 6 to 7 (sign-off, unloading steps only). Status 7 opens the reimbursement screen instead
        // of a dialog.
        orderFlowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_confim_status) {
                    OrderFlowBean item = orderFlowBeanList.get(position);
                    // Boolean.parseBoolean gives false for null or any text other than "true" in
                    // any case, so such steps count as pending.
                    boolean isDone = Boolean.parseBoolean(item.getDone());
                    int orderFlowTypeNow = Integer.parseInt(item.getType()); //1装货 2卸货
                    int orderFlowStatusNow = Integer.parseInt(item.getStatus()); //0未接单 1接单 2前往 3到达 4开始 5完成 7补充报销 9结束
                    boolean isDialog = true;
                    int dialogType = -1;
                    String title = "";
                    String message = "";
                    String btnConfirm = "";
                    // Only steps not yet done get dialog text; the adapter hides the confirm
                    // button on done rows.
                    if (!isDone) {
                        switch (orderFlowStatusNow) {
                            case 2:
                                title = orderFlowTypeNow == 1 ? "到达装货点" : "到达卸货点";
                                message = orderFlowTypeNow == 1 ? "您是否已经到达 " + item.getAddr() + " 装货点" :
                                        "您是否已经到达 " + item.getAddr() + " 卸货点";
                                btnConfirm = "到达";
                                // dialogType is the status that showOrderFlowDialog acts on. For
                                // example, a loading row at status 2 gets the title "到达装货点" and
                                // type 3, which leads to the location-based arrival check.
                                dialogType = 3;
                                break;
                            case 3:
                                title = "确认货物状态";
                                message = "您是否要开始确认 " + item.getAddr() + " 货物状态";
                                btnConfirm = "开始";
                                dialogType = 4;
                                break;
                            case 4:
                                title = orderFlowTypeNow == 1 ? "开始装货" : "开始卸货";
                                message = orderFlowTypeNow == 1 ? "您是否已经开始 " + item.getAddr() + " 装货" :
                                        "您是否已经开始 " + item.getAddr() + " 卸货";
                                btnConfirm = "开始";
                                dialogType = 5;
                                break;
                            case 5:
                                title = orderFlowTypeNow == 1 ? "装货完成" : "卸货完成";
                                message = orderFlowTypeNow == 1 ? "您是否确认 " + item.getAddr() + " 装货完成" :
                                        "您是否确认 " + item.getAddr() + " 卸货完成";
                                btnConfirm = "完成";
                                dialogType = 6;
                                break;
                            case 6:
                                // Loading steps (type 1) get no sign-off, matching the adapter,
                                // which shows them no button at status 6.
                                if (orderFlowTypeNow != 1) {
                                    title = "签收交单";
                                    message = "您是否确认 " + item.getAddr() + " 签收交单";
                                    btnConfirm = "签收";
                                    dialogType = 7;
                                }
                                break;
                            case 7:
                                isDialog = false;
                                // Request code 10002; an OK result reloads the steps in
                                // onActivityResult.
                                SupplementaryReimbursementActivity.show(OrderDetailsActivity.this, 10002, 8, orderId, item.getOrder_sub_id(), item.getFlow_id(), item.getType());
                                break;
                        }
                    }

                    if (isDialog) {
                        showOrderFlowDialog(title, message, btnConfirm, "取消", dialogType, item);
                    }
                }

                // Navigation needs the current position, so the row is stored and a single fix is
                // requested; the listener opens the route once the fix arrives.
                if (id == R.id.tv_navigation) {
                    navigationOrderFlowBean = orderFlowBeanList.get(position);
                    isNavigation = true;
                    isCheckArrivals = false;
                    mapLocationClient.startLocation();
                }
            }
        });
        rv_details.setAdapter(orderFlowAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderDetail();
        // Header and step list load as two independent requests; each shows and dismisses the
        // loading dialog on its own.
        getOrderFlow();
    }

    public void initMap() {
        mapLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Dismissed on every callback because the arrival check shows a loading dialog
                // before it requests the fix.
                dismissLoadingDialog();
                if (amapLocation != null) {
                    // Location stops after the first result, so each startLocation call gives a
                    // single reading. A failed reading has no position and is not used.
                    mapLocationClient.stopLocation();
                    if (amapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                        return;
                    }
                    // Stored before either pending action runs, since both read locationNow.
                    locationNow = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                    // The flag is cleared after use so that a later fix does not open navigation
                    // again.
                    if (isNavigation && navigationOrderFlowBean != null) {
                        showRouteNavi(navigationOrderFlowBean);
                        isNavigation = false;
                    }

                    // The listener only forwards the fix; the server decides whether the driver
                    // has arrived.
                    if (isCheckArrivals && arrivalsOrderFlowBean != null) {
                        checkIsArrivals();
                        isCheckArrivals = false;
                    }
                }
            }
        });
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        //获取一次定位结果：
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mapLocationClient.setLocationOption(option);

        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setInterval(3000);
        mOption.setGpsFirst(true);
        mOption.setNeedAddress(true);
        mOption.setHttpTimeOut(30000);
        mapLocationClient.setLocationOption(mOption);
        // This first fix runs with both flags false, so it only fills locationNow.
        mapLocationClient.startLocation();
        GpsUtil.onCheckGps(this);
    }

    void abnormalReport() {
        // Request code 10003; an OK result from the report screen reloads the steps.
        AbnormalReportActivity.show(this, 10003, orderId);
    }

    void mapShow(){
        OrderPointListMapActivity.show(this, orderId);
    }


    void openOrderServer() {
        // Starting service sends status "1" with an empty point type, address, sub-order and cargo
        // id; receiverOrGoAddress shows the success message and reloads.
        new AlertDialog.Builder(this)
                .setTitle("开始订单服务")
                .setMessage("您是否确认现在开始本订单运输服务")
                .setPositiveButton("开始", (dialogInterface, i) -> {
                    receiverOrGoAddress(orderId, "1", "", "", "","");
                })
                .setNegativeButton("取消", null)
                .show();
    }

    void switchServerAddress() {
        showLoadingDialog("");
        // Fetches the order's points with "1" as the first argument. An empty reply keeps the
        // previous points and shows no popup.
        addDisposable(TkApi.orderPointList("1", orderId)
                .subscribeWith(new CommonSubscriber<List<OrderPointDetailBean>>() {
                    @Override
                    public void onSuccess(Result<List<OrderPointDetailBean>> result) {
                        dismissLoadingDialog();
                        List<OrderPointDetailBean> pointDetailBean = result.getData();
                        if(pointDetailBean.size() >0){
                            orderPointDetailBeanList.clear();
                            orderPointDetailBeanList.addAll(pointDetailBean);
                            showServerAddressPop();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoadingDialog();
                    }
                }));
    }

    void checkIsArrivals() {
        // Sends the flow id, the step type and the fix as longitude then latitude; the reply's
        // data is read as a Boolean that says whether the driver is at the point.
        addDisposable(TkApi.checkEndLocation(arrivalsOrderFlowBean.getFlow_id(), arrivalsOrderFlowBean.getType(), locationNow.longitude, locationNow.latitude).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                boolean isArriveds = (boolean) result.getData();
                if (isArriveds) {
                    // On arrival the step is confirmed with the stored status "3", and the four
                    // picture fields are left empty.
                    stepConfirmation(orderId, arrivalsFlowStatus, arrivalsOrderFlowBean.getType(), arrivalsOrderFlowBean.getAddr(), arrivalsOrderFlowBean.getOrder_sub_id(), "", "", "", "", arrivalsOrderFlowBean.getOrder_cargo_id(), arrivalsOrderFlowBean.getFlow_id());
                } else {
                    MyApplication.showToast("请先抵达指定地点");
                }
            }

            // Both error overloads are overridden, so the loading dialog shown for the location
            // check closes on network failures and on server errors.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Runs the confirmed step. Type 6 (from a status-5 row) opens CompeteloadGoodsActivity with
     * operate 1 for loading or operate 2 with the cargo id for unloading. Type 7 (from a status-6
     * row) opens it with operate 3; both use request code 10001. Type 3 waits for the location
     * check, and all other types go straight to stepConfirmation.
     */
    void showOrderFlowDialog(String title, String message, String btnText, String negativeText, int type, OrderFlowBean orderFlowBean) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnText, (dialogInterface, i) -> {
                    if (type == 6) { //签收交单
                        int operate;
                        String order_cargo_id;
                        if (Integer.parseInt(orderFlowBean.getType()) == 1) {
                            operate = 1;
                            order_cargo_id = "";
                        } else {
                            operate = 2;
                            order_cargo_id = orderFlowBean.getOrder_cargo_id();
                        }
                        CompeteloadGoodsActivity.show(OrderDetailsActivity.this, 10001, operate, orderId, "" + type, orderFlowBean.getType(), orderFlowBean.getAddr(), orderFlowBean.getOrder_sub_id(), order_cargo_id, orderFlowBean.getFlow_id());
                    } else if (type == 7) { //补充报销
                        CompeteloadGoodsActivity.show(OrderDetailsActivity.this, 10001, 3, orderId, "" + type, orderFlowBean.getType(), orderFlowBean.getAddr(), orderFlowBean.getOrder_sub_id(), orderFlowBean.getOrder_cargo_id(), orderFlowBean.getFlow_id());
                    } else if (type == 3) { //到达，需要定位检测
                        isNavigation = false;
                        isCheckArrivals = true;
                        arrivalsFlowStatus = "" + type;
                        arrivalsOrderFlowBean = orderFlowBean;
                        // The flags are set before location starts so the listener sees them. The
                        // loading dialog stays up until the listener, and then checkIsArrivals,
                        // dismisses it.
                        mapLocationClient.startLocation();
                        showLoadingDialog("开始定位检测是否到达指定地点");
                    } else {
                        stepConfirmation(orderId, "" + type, orderFlowBean.getType(), orderFlowBean.getAddr(), orderFlowBean.getOrder_sub_id(), "", "", "", "", orderFlowBean.getOrder_cargo_id(), orderFlowBean.getFlow_id());
                    }
                })
                .setNegativeButton(negativeText, null)
                .show();
    }

    /**
     * Marks a sub-order complete on the server and reloads the step list on success.
     */
    void updateSubOrderToCompleted(String orderId, String subOrderId) {
        showLoadingDialog("");
        addDisposable(TkApi.updateOrderToCompleted(orderId, subOrderId).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                orderFlowBeanList.clear();
                orderFlowAdapter.notifyDataSetChanged();
                getOrderFlow();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    void showServerAddressPop(){
        // Popup anchored on the address button. onSubmit takes start_point for type "1" points and
        // end_point for the others, asks for confirmation, then records the trip with status "2".
        OrderServerAddressPop pop = new OrderServerAddressPop(this, orderPointDetailBeanList, new OrderServerAddressPop.OnClickListener() {
            @Override
            public void onSubmit(OrderPointDetailBean orderPointDetailBean) {
                String address;
                if (TextUtils.equals(orderPointDetailBean.getType(), "1")) {
                    address = orderPointDetailBean.getStart_point();
                } else {
                    address = orderPointDetailBean.getEnd_point();
                }
                new AlertDialog.Builder(OrderDetailsActivity.this)
                        .setTitle("前往服务地点")
                        .setMessage("确认是否前往" + address)
                        .setPositiveButton("前往", (dialogInterface, i) -> {
                            boolean canGo = true;
                            // An unloading point may be chosen only when the latest list holds no
                            // loading point (type "1"). For example, a list with one loading and
                            // one unloading point allows only the loading one.
                            if (!TextUtils.equals(orderPointDetailBean.getType(), "1")) {
                                for (OrderPointDetailBean pointDetail : orderPointDetailBeanList) {
                                    if (TextUtils.equals(pointDetail.getType(), "1")) {
                                        canGo = false;
                                        break;
                                    }
                                }
                            }

                            if (canGo) {
                                receiverOrGoAddress(orderId, "2", orderPointDetailBean.getType(), address, orderPointDetailBean.getOrder_sub_id(),orderPointDetailBean.getOrder_cargo_id());
                            } else {
                                MyApplication.showToast("请先前往装货点");
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        pop.show(tv_switch_server_address);
    }

    /**
     * Status "1" starts service and "2" heads for a point; each shows its own success message
     * before the steps reload, and any other status only reloads.
     */
    void receiverOrGoAddress(String orderId, String status, String type, String addr, String subOrderId, String cargoId) {
        showLoadingDialog("");
        addDisposable(TkApi.receiverOrGoAddr(orderId, status, type, addr, subOrderId, cargoId,false).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                if (TextUtils.equals(status, "1")) {
                    showSuccess("已开始服务");
                }
                if (TextUtils.equals(status, "2")) {
                    showSuccess("已确认前往装卸点");
                }
                orderFlowBeanList.clear();
                orderFlowAdapter.notifyDataSetChanged();
                getOrderFlow();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    void stepConfirmation(String orderId, String orderStatus, String operate, String addr, String subOrderId, String afterPic, String packagePic, String deliveryCopy, String projectPic, String goodPic, String flowId) {
        showLoadingDialog("");
        // Passes the step fields through to the server and reloads the steps on success; on
        // failure the list is left as it was.
        addDisposable(TkApi.stepConfirmation(orderId, orderStatus, operate, addr, subOrderId, afterPic, packagePic, deliveryCopy, projectPic, goodPic, flowId, "", "").subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                orderFlowBeanList.clear();
                orderFlowAdapter.notifyDataSetChanged();
                getOrderFlow();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    //订单详情
    void getOrderDetail() {
        showLoadingDialog("");
        addDisposable(TkApi.orderDetail(orderId).subscribeWith(new CommonSubscriber<OrdersDetailBean>() {
            @Override
            public void onSuccess(Result<OrdersDetailBean> result) {
                dismissLoadingDialog();
                ordersDetailBean = result.getData();
                tv_orderNo.setText(ordersDetailBean.getOrderNumber());
                String typeStr = "";
                // Order types 1, 2 and 3 get labels; any other value leaves the type text empty.
                switch (ordersDetailBean.getType()) {
                    case 1:
                        typeStr = "专车";
                        break;
                    case 2:
                        typeStr = "拼车";
                        break;
                    case 3:
                        typeStr = "回头单";
                        break;
                }
                tv_type.setText(typeStr);
                // Weight and volume are joined as "<weight>吨,<volume>方".
                tv_totalGoods.setText(ordersDetailBean.getTotalWeight() + "吨," + ordersDetailBean.getTotalVolume() + "方");
                tv_total_price.setText(ordersDetailBean.getDriverPrice() + "");
                // Cleared first so that a repeated load does not stack cargo cards.
                ll_details.removeAllViews();
                List<OrdersDetailBean.CargoInfoBean> list = ordersDetailBean.getCargoInfo();
                for (OrdersDetailBean.CargoInfoBean cargoInfoBean : list) {
                    addSubOrderInfoView(cargoInfoBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    void getOrderFlow() {
        showLoadingDialog("");
        addDisposable(TkApi.orderFlow(orderId).subscribeWith(new CommonSubscriber<List<OrderFlowBean>>() {
            @Override
            public void onSuccess(Result<List<OrderFlowBean>> result) {
                dismissLoadingDialog();
                List<OrderFlowBean> orderFlowBeans = result.getData();
                // An empty reply leaves the list and buttons untouched. updateOrderView relies on
                // this, since it reads the last entry.
                if (orderFlowBeans.size() > 0) {
                    orderFlowBeanList.addAll(orderFlowBeans);
                    orderFlowAdapter.notifyDataSetChanged();
                    updateOrderView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    void updateOrderView() {
        // The last entry is the newest step, so its status is the order's current stage.
        OrderFlowBean orderFlowBeanEnd = orderFlowBeanList.get(orderFlowBeanList.size() - 1);
        orderFlowStatus = Integer.parseInt(orderFlowBeanEnd.getStatus());

        // Both buttons are hidden first and then at most one is shown, so no button from an
        // earlier reload stays visible.
        tv_open_order.setVisibility(View.GONE);
        tv_switch_server_address.setVisibility(View.GONE);

        switch (orderFlowStatus) {
            case 0: //未接单
                tv_open_order.setVisibility(View.VISIBLE);
                break;
            case 1: //接单
            // Status 8 is handled like 1.
            case 8:
                tv_switch_server_address.setVisibility(View.VISIBLE);
                break;
            case 6: //签收
                int flowType = Integer.parseInt(orderFlowBeanEnd.getType());
                // After a loading step reaches 6, the driver picks the next point; unloading steps
                // at 6 wait for sign-off instead.
                if (flowType == 1) {
                    tv_switch_server_address.setVisibility(View.VISIBLE);
                }
                break;
            case 7: //补充报销
                boolean isDone = Boolean.parseBoolean(orderFlowBeanEnd.getSign_after_status());
                if (!isDone) {
                    tv_switch_server_address.setVisibility(View.VISIBLE);
                }
                break;
            case 9: //结束
                // Nothing here shows this button again, so it stays hidden for the rest of this
                // screen once the order reaches 9.
                tv_abnormal_report.setVisibility(View.GONE);
                break;
            case -1:
                // An exception step lets the driver pick a point only when no report id is
                // attached.
                if (TextUtils.isEmpty(orderFlowBeanEnd.getAbnormal_report_id())) {
                    tv_switch_server_address.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Scrolls down to the newest step.
        nestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    void addSubOrderInfoView(OrdersDetailBean.CargoInfoBean cargoInfoBean) {
        // Inflated without a parent; addView at the end attaches it to ll_details.
        View view = LayoutInflater.from(this).inflate(R.layout.item_orderdetails, null);
        TextView tv_goods = view.findViewById(R.id.tv_goods);
        TextView tv_startAdress = view.findViewById(R.id.tv_startAdress);
        TextView tv_endAdress = view.findViewById(R.id.tv_endAdress);
        TextView tv_time = view.findViewById(R.id.tv_time);

        tv_goods.setText(cargoInfoBean.getWeight() + "吨" + cargoInfoBean.getVolume() + "方");
        // Reads ordersDetailBean, which getOrderDetail stores before it calls this method.
        tv_time.setText(ordersDetailBean.getCarTime());


        String startAdress = "";
        String endAdress = "";
        List<OrdersDetailBean.CargoInfoBean.PointInfoBean> pointInfoList = cargoInfoBean.getPointInfo();
        // Type 1 points go to the start text and types 2 and 3 to the end text, each joined by
        // commas; other types are skipped. For example, points (1,A), (2,B) and (3,C) give start
        // "A" and end "B,C".
        for (OrdersDetailBean.CargoInfoBean.PointInfoBean pointInfoBean : pointInfoList) {

            switch (pointInfoBean.getType()) {
                case 1: //起点
                    if (TextUtils.isEmpty(startAdress)) {
                        startAdress += pointInfoBean.getAddr();
                    } else {
                        startAdress += ("," + pointInfoBean.getAddr());
                    }
                    break;
                case 3: //终点
                case 2: //中途点
                    if (TextUtils.isEmpty(endAdress)) {
                        endAdress += pointInfoBean.getAddr();
                    } else {
                        endAdress += ("," + pointInfoBean.getAddr());
                    }
                    break;
            }
        }

        tv_startAdress.setText(startAdress);
        tv_endAdress.setText(endAdress);

        ll_details.addView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three child screens started with codes 10001, 10002 and 10003 reload the step list
        // when they return OK; cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                case 10003:
                case 10002:
                    orderFlowBeanList.clear();
                    orderFlowAdapter.notifyDataSetChanged();
                    getOrderFlow();
                    break;
            }
        }
    }

    void showRouteNavi(OrderFlowBean orderFlowBean) {

        // Loading steps (type 1) navigate to the start point and all others to the end point;
        // coordinates arrive as strings and are parsed here.
        int type = Integer.parseInt(orderFlowBean.getType());
        String addr = orderFlowBean.getAddr();

        double toLatitude;
        double toLongitude;

        if (type == 1) { //装货地
            toLatitude = Double.parseDouble(orderFlowBean.getStart_point_latitude());
            toLongitude = Double.parseDouble(orderFlowBean.getStart_point_longitude());
        } else {
            toLatitude = Double.parseDouble(orderFlowBean.getEnd_point_latitude());
            toLongitude = Double.parseDouble(orderFlowBean.getEnd_point_longitude());
        }

        // The route starts at the fix the listener stored just before calling this.
        Poi start = new Poi("", locationNow, "");
        Poi end = new Poi(addr, new LatLng(toLatitude, toLongitude), "");

        AMapCarInfo carInfo = new AMapCarInfo();
        carInfo.setCarType("0");
        // The null waypoint argument gives a route straight from start to end.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER);
        params.setCarInfo(carInfo);

        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, null);
    }

    /**
     * Renders one row per step as a timeline: connector lines, a point marker, up to three photos,
     * and at most the confirm and navigation buttons that fit the step's status.
     */
    class OrderFlowAdapter extends BaseQuickAdapter<OrderFlowBean, BaseViewHolder> {
        public OrderFlowAdapter(List<OrderFlowBean> data) {
            super(R.layout.layout_orderdetails, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderFlowBean item) {
            helper.setText(R.id.tv_time, item.getTime());
            helper.setText(R.id.tv_note, item.getOperate());
            // Rows are reused, so the picture row and its pictures are hidden on every bind and
            // shown again only when pictures exist. At most the first three comma-separated URLs
            // are shown.
            helper.setGone(R.id.ll_pics, false);
            helper.setVisible(R.id.iv_pic1, false).setVisible(R.id.iv_pic2, false).setVisible(R.id.iv_pic3, false);

            if (!TextUtils.isEmpty(item.getPicture())) {
                helper.setVisible(R.id.ll_pics, true);
                String[] picArr = item.getPicture().split(",");
                if (picArr.length > 0) {
                    helper.setVisible(R.id.iv_pic1, true);
                    ShowPicUtil.showForCenterCrop(helper.getView(R.id.iv_pic1), picArr[0]);
                }
                if (picArr.length > 1) {
                    helper.setVisible(R.id.iv_pic2, true);
                    ShowPicUtil.showForCenterCrop(helper.getView(R.id.iv_pic2), picArr[1]);
                }
                if (picArr.length > 2) {
                    helper.setVisible(R.id.iv_pic3, true);
                    ShowPicUtil.showForCenterCrop(helper.getView(R.id.iv_pic3), picArr[2]);
                }
            }

            // The first row hides its upper connector.
            if (helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.line1, false);
            } else {
                helper.setVisible(R.id.line1, true);
            }

            // Click listeners are registered on every bind; the activity's item-child listener
            // tells the two buttons apart by view id.
            helper.addOnClickListener(R.id.tv_confim_status);
            helper.addOnClickListener(R.id.tv_navigation);
            helper.setBackgroundRes(R.id.point, R.drawable.order_point);
            boolean isDone = Boolean.parseBoolean(item.getDone());

            // The last row ends the line and marks its point by done state: order_point3 when
            // done, order_point2 otherwise; earlier rows keep order_point.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setGone(R.id.line2, false);
                if (isDone) {
                    helper.setBackgroundRes(R.id.point, R.drawable.order_point3);
                } else {
                    helper.setBackgroundRes(R.id.point, R.drawable.order_point2);
                }
            } else {
                helper.setGone(R.id.line2, true);
            }

            int statusInt = Integer.parseInt(item.getStatus());
            //0未接单 1接单 2前往 3到达 4开始 5完成 6签收交单 7补充报销 9完成
            helper.setGone(R.id.tv_confim_status, false);
            helper.setGone(R.id.tv_navigation, false);
            if(statusInt == 0 || statusInt == 1 || statusInt == 9){
                return;
            }

            int typeInt = Integer.parseInt(item.getType());
            // Done steps and exception steps (-1) show no buttons.
            if (isDone || statusInt == -1) { //完成和异常状态
                return;
            }
            switch (statusInt) {
                // Only this status offers navigation, next to the arrival confirmation.
                case 2://前往
                    helper.setVisible(R.id.tv_confim_status, true);
                    helper.setText(R.id.tv_confim_status, "确认到达");
                    helper.setVisible(R.id.tv_navigation, true);
                    break;
                case 3: //到达
                    helper.setVisible(R.id.tv_confim_status, true);
                    helper.setText(R.id.tv_confim_status, "确认货物状态");
                    break;
                case 4: //开始
                    helper.setVisible(R.id.tv_confim_status, true);
                    helper.setText(R.id.tv_confim_status, typeInt == 1 ? "开始装货" : "开始卸货");
                    break;
                case 5: //完成
                    helper.setVisible(R.id.tv_confim_status, true);
                    helper.setText(R.id.tv_confim_status, typeInt == 1 ? "装货完成" : "卸货完成");
                    break;
                case 6: //签收
                    if (typeInt != 1) {
                        helper.setVisible(R.id.tv_confim_status, true);
                        helper.setText(R.id.tv_confim_status, "签收交单");
                    }
                    break;
                case 7:
                    // The reimbursement button appears only when sign_after_status parses as true;
                    // null or any other text counts as false.
                    if (Boolean.parseBoolean(item.getSign_after_status())) {
                        helper.setVisible(R.id.tv_confim_status, true);
                        helper.setText(R.id.tv_confim_status, "补充报销");
                    }

                    break;
                default:
                    break;
            }
        }
    }

}
