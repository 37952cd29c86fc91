/*
 * Shows the points of one order as markers on an AMap map and lets the driver select a point, see
 * its address, contact and cargo, dial its contact, or open driving navigation to it. onCreate
 * reads the order id, builds the map in initMap, then calls getOrderPointList. A non-empty server
 * result replaces orderPointDetailBeanList, and refreshMarker redraws one marker per point, using
 * one icon group per sub-order, and fits the camera to them. The marker click listener sets
 * currentPointDetailBean, which callPhone and pointNavigation read. The location listener fills
 * locationNow, which becomes the navigation start. initMap reads mapView, so
 * OrderPointListMapActivity_ViewBinding must have assigned the view fields before onCreate reaches
 * it.
 */
package com.branotor.driver.activity.postOrder;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.ScreenSizeUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.model.AMapCarInfo;
import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.OrderPointDetailBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.AMapUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderPointListMapActivity extends ToolbarActivity{
    /**
     * These views are assigned by OrderPointListMapActivity_ViewBinding. ll_point_detail is the
     * panel filled from the selected point, and ll_gooldsInfo holds the weight and volume line.
     */
    TextureMapView mapView;
    LinearLayout ll_point_detail;
    TextView tv_address;

    TextView tv_contactPeople;
    TextView tv_contactPhone;
    LinearLayout ll_gooldsInfo;
    TextView tv_goods;
    LinearLayout ll_note;
    TextView tv_note;

    /**
     * Kept so that initMap, which runs after super.onCreate, can hand the saved state to
     * mapView.onCreate.
     */
    private Bundle mSavedInstanceState;
    private AMap map;
    /**
     * One inflated view shared by every marker's info window.
     */
    private View infoWindow = null;
    /**
     * Point of the last tapped marker, or null when nothing is selected. It is compared by
     * reference, not by content.
     */
    private OrderPointDetailBean currentPointDetailBean;
    /**
     * Holds the points from the last non-empty server response. An empty response leaves this list
     * and the markers unchanged.
     */
    private List<OrderPointDetailBean> orderPointDetailBeanList=new ArrayList<>();
    /**
     * Sub-order ids in first-seen order, where each id's index picks its icon group. The list is
     * never cleared, so a sub-order keeps its icons across refreshes.
     */
    private List<String > orderSubIdList=new ArrayList<>();
    /**
     * Latest position from the map's location layer. It is null until the first location update
     * arrives.
     */
    private LatLng locationNow;

    private String orderId;//订单号
    /**
     * The "orderId" extra is read back in onCreate.
     */
    public static void show(Context context,String orderId) {
        Intent intent = new Intent(context, OrderPointListMapActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_point_list_map;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle mapState) {
        super.onCreate(mapState);
        // Stored before initMap runs, because initMap is where mapView.onCreate receives it.
        mSavedInstanceState = mapState;
        orderId=getIntent().getStringExtra("orderId");

        // initMap must come first, because the request's success path calls refreshMarker, which
        // uses map.
        initMap();
        getOrderPointList();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    // The map view follows the screen: it draws and locates only while the screen is resumed, and
    // is released with it.
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    void initMap(){
        //定制化方式设置信息窗口
        infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_myinfowindow, null);
        map = mapView.getMap();
        ScreenSizeUtils screenSizeUtils=ScreenSizeUtils.getInstance(this);
        // Moves the map's center point to half the width and 40% of the height. On a 1080x1920
        // screen this is (540, 768), above the middle of the screen.
        map.setPointToCenter(screenSizeUtils.getScreenWidth()/2,(int)(screenSizeUtils.getScreenHeight()*0.4));//地图中心点位置
        // Starting zoom only; refreshMarker re-frames the camera once points arrive.
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        mapView.onCreate(mSavedInstanceState);
        UiSettings mUiSettings= map.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        // Turns on the location layer, which is what calls onMyLocationChange below.
        map.setMyLocationEnabled(true);
        // Both callbacks return the same inflated layout, so every info window looks alike;
        // nothing about the marker is written into it here.
        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override//拦截view的创建
            public View getInfoWindow(Marker marker) {
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return infoWindow;
            }
        });
        map.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });

        // Requests a location every 2000 ms. The transparent stroke and fill hide the accuracy
        // circle, leaving only the custom icon.
        MyLocationStyle myLocationStyle= new MyLocationStyle()
                .interval(2000)
                .myLocationType(5)
                .strokeWidth(0)
                .radiusFillColor(Color.TRANSPARENT)
                .strokeColor(Color.TRANSPARENT)
                .myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_loc_now));
        map.setMyLocationStyle(myLocationStyle);
        map.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                locationNow=new LatLng(location.getLatitude(),location.getLongitude());
            }
        });

        //监听Marker标记
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The object was attached in refreshMarker, so this is the point that the marker
                // was drawn for.
                OrderPointDetailBean orderPointDetailBean=(OrderPointDetailBean)marker.getObject();
                // Tapping the selected marker again clears the selection and hides the panel.
                if(orderPointDetailBean==currentPointDetailBean){
                    currentPointDetailBean=null;
                    ll_point_detail.setVisibility(View.GONE);
                }else{
                    currentPointDetailBean=orderPointDetailBean;
                    ll_point_detail.setVisibility(View.VISIBLE);
                    // Type 1 shows the start-point fields and hides the goods line. Any other type
                    // shows the end-point fields, the note and the goods text. For example, weight
                    // 2 and volume 5 give "2吨,5方".
                    if(Integer.parseInt(orderPointDetailBean.getType())==1){
                        ll_gooldsInfo.setVisibility(View.GONE);
                        tv_address.setText(orderPointDetailBean.getStart_point());
                        tv_contactPeople.setText(orderPointDetailBean.getStart_point_name());
                        tv_contactPhone.setText(orderPointDetailBean.getStart_point_mobile());
                    }else{
                        ll_gooldsInfo.setVisibility(View.VISIBLE);
                        tv_address.setText(orderPointDetailBean.getEnd_point());
                        tv_contactPeople.setText(orderPointDetailBean.getEnd_point_name());
                        tv_contactPhone.setText(orderPointDetailBean.getEnd_point_mobile());
                        tv_note.setText(orderPointDetailBean.getCargo_notes());
                        tv_goods.setText(orderPointDetailBean.getWeight()+"吨,"+orderPointDetailBean.getVolume()+"方");
                    }
                }
                // Returning true marks the tap as handled, so the map's default marker-click
                // handling is skipped.
                return true;
            }
        });



    }

    /**
     * Does nothing without a selection. It uses the same type rule as the panel to pick the start
     * or end mobile, and ACTION_DIAL only opens the dialer with the number filled in; it does not
     * place the call.
     */
    void callPhone(){
        if(currentPointDetailBean!=null){
            String phoneNumber="";
            if(Integer.parseInt(currentPointDetailBean.getType())==1){
                phoneNumber=currentPointDetailBean.getStart_point_mobile();
            }else{
                phoneNumber=currentPointDetailBean.getEnd_point_mobile();
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * Requires a marker to have been tapped; without one the button press is ignored.
     */
    void pointNavigation(){
        if(currentPointDetailBean!=null){
            showRouteNavi(currentPointDetailBean);
        }
    }

    /**
     * The loading dialog is dismissed on both success and error. Only a non-empty list triggers a
     * redraw.
     */
    void getOrderPointList(){
        showLoadingDialog("");
        addDisposable(TkApi.orderPointList("0",orderId)
                .subscribeWith(new CommonSubscriber<List<OrderPointDetailBean>>() {
                    @Override
                    public void onSuccess(Result<List<OrderPointDetailBean>> t) {
                        dismissLoadingDialog();
                        List<OrderPointDetailBean> pointList=t.getData();
                        if(pointList.size()>0){
                            orderPointDetailBeanList.clear();
                            orderPointDetailBeanList.addAll(pointList);
                            refreshMarker();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        dismissLoadingDialog();
                    }
                }));
    }

    /**
     * map.clear removes every marker first, so each call rebuilds the whole set from
     * orderPointDetailBeanList.
     */
    public void refreshMarker(){
        map.clear();
        List<LatLng> latLngList=new ArrayList<>();
        if(orderPointDetailBeanList!=null&&orderPointDetailBeanList.size()>0){
            for(OrderPointDetailBean orderPointDetailBean:orderPointDetailBeanList){
                // Each group has three icons: one for type 1, one for type 2 and one for any other
                // type.
                int startMarkerColor,endMarkerColor,unLoadMarkerColor;
                // A new sub-order id is appended, so its index equals the number of distinct ids
                // seen before it.
                if(!orderSubIdList.contains(orderPointDetailBean.getOrder_sub_id())){
                    orderSubIdList.add(orderPointDetailBean.getOrder_sub_id());
                }
                //每个子订单按其序号使用一组颜色
                switch( orderSubIdList.indexOf(orderPointDetailBean.getOrder_sub_id()) % 7){
                    case 0:
                        startMarkerColor=R.mipmap.icon_loadingpoint_g;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_g;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_g;
                        break;
                    case 1:
                        startMarkerColor=R.mipmap.icon_loadingpoint_c;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_c;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_c;
                        break;
                    case 2:
                        startMarkerColor=R.mipmap.icon_loadingpoint_d;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_d;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_d;
                        break;
                    case 3:
                        startMarkerColor=R.mipmap.icon_loadingpoint_f;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_f;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_f;
                        break;
                    case 4:
                        startMarkerColor=R.mipmap.icon_loadingpoint_h;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_h;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_h;
                        break;
                    case 5:
                        startMarkerColor=R.mipmap.icon_loadingpoint_l;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_l;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_l;
                        break;
                    case 6:
                        startMarkerColor=R.mipmap.icon_loadingpoint_z;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_z;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_z;
                        break;
                    default:
                        startMarkerColor=R.mipmap.icon_loadingpoint_g;
                        endMarkerColor=R.mipmap.icon_unloadingpoint_g;
                        unLoadMarkerColor=R.mipmap.icon_endpoint_g;
                }
                double latitude,longitude;
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.draggable(false);//设置Marker不可拖动
                LatLng latLng;
                // Type 1 is placed at the start coordinates. Type 2 and every other type use the
                // end coordinates and differ only in icon.
                int pointType=Integer.parseInt(orderPointDetailBean.getType());
                if(pointType==1){
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    startMarkerColor)));
                    // Coordinates arrive as strings and are parsed here.
                    latitude=Double.parseDouble(orderPointDetailBean.getStart_point_latitude());
                    longitude=Double.parseDouble(orderPointDetailBean.getStart_point_longitude());
                }else if(pointType==2){
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    endMarkerColor)));
                    latitude=Double.parseDouble(orderPointDetailBean.getEnd_point_latitude());
                    longitude=Double.parseDouble(orderPointDetailBean.getEnd_point_longitude());
                }else{
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    unLoadMarkerColor)));
                    latitude=Double.parseDouble(orderPointDetailBean.getEnd_point_latitude());
                    longitude=Double.parseDouble(orderPointDetailBean.getEnd_point_longitude());
                }
                latLng = new LatLng(latitude, longitude);
                markerOption.position(latLng);
                markerOption.setFlat(true);//设置marker平贴地图效果
                Marker marker=map.addMarker(markerOption);
                // After a redraw, the shared info window is reopened on the marker of the
                // still-selected point object.
                if(currentPointDetailBean!=null&&currentPointDetailBean==orderPointDetailBean){
                    marker.showInfoWindow();
                }
                // Links the marker back to its point for the click listener.
                marker.setObject(orderPointDetailBean);
                latLngList.add(latLng);
            }

            // All marker positions are passed together, so the camera frames every point at once.
            AMapUtil.zoomToSpan(map,latLngList);
        }
    }

    /**
     * The destination follows the type rule: type 1 goes to the start point and any other type to
     * the end point. The start is the last known location, with an empty name and no waypoints
     * (null), and the route opens in AMap's driver navigation page.
     */
    void showRouteNavi(OrderPointDetailBean orderPointDetailBean){
        String name,latitude,longitude;
        if(Integer.parseInt(orderPointDetailBean.getType())==1){
            name=orderPointDetailBean.getStart_point();
            latitude=orderPointDetailBean.getStart_point_latitude();
            longitude=orderPointDetailBean.getStart_point_longitude();
        }else{
            name=orderPointDetailBean.getEnd_point();
            latitude=orderPointDetailBean.getEnd_point_latitude();
            longitude=orderPointDetailBean.getEnd_point_longitude();
        }
        Poi start = new Poi("", locationNow, "");
        Poi end = new Poi(name, new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), "");

        AMapCarInfo carInfo=new AMapCarInfo();
        carInfo.setCarType("0");//设置车辆类型
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER);//传入参数
        params.setCarInfo(carInfo);//设置车辆信息
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, null);
    }
}
