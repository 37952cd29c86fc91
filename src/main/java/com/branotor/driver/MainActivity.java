/*
 * Runs the driver's main screen, where three tabs switch between an order-taking fragment, an
 * order-details fragment and a profile fragment, while the activity reports the driver's position
 * and online day to the server. The permission check started in initWidget gates initFragments,
 * which adds the first fragment and selects its tab. initMap starts location, and a handler
 * restarts it every five minutes. initData loads the driver profile into Account's static fields
 * and registers the push alias and tags. A static instance lets other code reach the live activity
 * until onDestroy clears it.
 */
package com.branotor.driver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.branotor.driver.account.Account;
import com.branotor.driver.baseImpl.BaseActivity;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.fragments.main.MineFragment;
import com.branotor.driver.fragments.main.OrderDetailsFragment;
import com.branotor.driver.fragments.main.StartGetOrderFragment;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.GpsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity{


    private static MainActivity instance;
    /**
     * Persists the account through Account.save, then starts this activity from the given context.
     */
    public static void showFormLogin(Context context) {
        Account.save(context);
        context.startActivity(new Intent(context, MainActivity.class));
    }
    /**
     * Returns the activity stored in initWidget; it is null before that runs and after onDestroy.
     */
    public static MainActivity getInstance(){
        return instance;
    }
    ImageView iv_getOrder;
    TextView tv_getOrder;
    ImageView iv_orderDetails;
    TextView tv_orderDetails;
    ImageView iv_mine;
    TextView tv_mine;


    /**
     * Cleared by the first successful fix that finds startGetOrderFragment assigned, so only that
     * fix triggers updateOrderFragment.
     */
    private boolean isFirstLocation = true;

    private AMapLocationClient mapLocationClient;
    private StartGetOrderFragment startGetOrderFragment;
    private OrderDetailsFragment orderDetailsFragment;
    private FragmentManager mFm;
    /**
     * Indexed in the same order as fragments, so index 0, 1 or 2 gives the tag used to add that
     * fragment and, in updateFragment, to find it again.
     */
    private String[] mFragmentTagList = {"startGetOrder", "orderDetails", "mine"};
    /**
     * The fragment now shown; switchFragment hides it before showing another and compares against
     * it to skip no-op switches.
     */
    private BaseFragment mCurrentFragmen = null;
    /**
     * Filled by initFragments in tab order; getOrder, orderDetails and mine index it at 0 to 2, so
     * it must be filled before any tab is selected.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Shared by the runtime permission request and the settings-page intent, so
     * onRequestPermissionsResult and onActivityResult both recognise this flow.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap();
        // First relocation comes 5 * 60 * 1000 = 300000 ms after creation; initMap must run first
        // because runnable uses mapLocationClient.
        handler.postDelayed(runnable, 5 * 60 * 1000);
        updateDayOnline();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        instance = this;
        requestPermissionsIfAboveM();
    }

    @Override
    protected void initData() {
        super.initData();
        getDriverInfo();
    }

    /**
     * Builds the three fragments in tab order but adds only the first to la_content. It is called
     * from the permission paths once nothing is left ungranted.
     */
    void initFragments(){

        startGetOrderFragment = StartGetOrderFragment.getInstance();
        orderDetailsFragment = OrderDetailsFragment.getInstance();
        MineFragment mineFragment = MineFragment.getInstance();
        fragments.add(startGetOrderFragment);
        fragments.add(orderDetailsFragment);
        fragments.add(mineFragment);
        mCurrentFragmen = fragments.get(0);
        mFm = getSupportFragmentManager();
        FragmentTransaction transaction = mFm.beginTransaction();
        transaction.add(R.id.la_content, mCurrentFragmen, mFragmentTagList[0]);
        // commitAllowingStateLoss commits even if state was already saved, accepting that the
        // change may be missing after a restore.
        transaction.commitAllowingStateLoss();
        // Highlights the first tab; its switchFragment call changes nothing because
        // mCurrentFragmen already is fragments.get(0).
        getOrder();
        GpsUtil.onCheckGps(this);
    }

    public void initMap() {
        // Each successful fix uploads the coordinates, stops locating and records latitude,
        // longitude and city in Account. Because location stops after a fix, the next fix comes
        // only when runnable restarts it.
        mapLocationClient = new AMapLocationClient(this);
        mapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A result with an error code carries no position; the client keeps trying at its
                // interval until a fix comes.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Sent before location stops; the doubles become strings by concatenation, for
                    // example 31.2 gives "31.2".
                    updateLocationUpload(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mapLocationClient.stopLocation();
                    // Narrowed from double to float for Account.
                    Account.lat = (float)aMapLocation.getLatitude();
                    Account.lon = (float)aMapLocation.getLongitude();
                    Account.areaName = aMapLocation.getCity();
                    // startGetOrderFragment is assigned in initFragments; a fix that arrives
                    // before permissions are granted leaves the refresh to a later fix.
                    if (isFirstLocation && startGetOrderFragment != null) {
                        isFirstLocation = false;
                        startGetOrderFragment.updateOrderFragment();
                    }
                }
            }
        });
        // Two option objects are built: mOption, carrying the SignIn purpose, is set first, and
        // locationOption is passed in the later setLocationOption call, just before startLocation.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mapLocationClient.setLocationOption(mOption);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // A 3000 ms interval and a 30000 ms HTTP timeout; retries at this interval continue until
        // a fix stops the client.
        locationOption.setInterval(3000);
        locationOption.setGpsFirst(true);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(30000);
        mapLocationClient.setLocationOption(locationOption);
        mapLocationClient.startLocation();
        GpsUtil.onCheckGps(this);
    }


    /**
     * Reports the online day once per onCreate; the success result is ignored and errors go to
     * CommonSubscriber's own handling.
     */
    void updateDayOnline(){
        addDisposable(TkApi.dayOnline()
        .subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {

            }
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        }));
    }

    /**
     * Sends one position fix; the response is not used, and errors go to the base subscriber.
     */
    void updateLocationUpload(double latitude, double longitude){
        addDisposable(TkApi.updateLocation(latitude+"", longitude+"")
        .subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
            }
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        }));
    }


    /**
     * Created with no Looper argument, so it posts to the thread that constructs the activity.
     */
    private Handler handler = new Handler();
    /**
     * Restarts location and reschedules itself for five minutes later, forming a loop that
     * onDestroy ends with removeCallbacks. Together with stopLocation in the listener, this gives
     * one fix-and-upload round every five minutes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mapLocationClient.startLocation();
            handler.postDelayed(this, 5*60*1000);
        }
    };

    /**
     * Selects tab 0: it highlights that tab's icon and text, dims the other two and shows fragment
     * 0. It needs the bound views and a filled fragments list.
     */
    void getOrder(){
        iv_getOrder.setImageResource(R.mipmap.icon_startgetorder_select);
        tv_getOrder.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        iv_orderDetails.setImageResource(R.mipmap.icon_orderdetails);
        tv_orderDetails.setTextColor(context.getResources().getColor(R.color.tabUnSelect));
        iv_mine.setImageResource(R.mipmap.icon_mine);
        tv_mine.setTextColor(context.getResources().getColor(R.color.tabUnSelect));
        switchFragment(fragments.get(0), mFragmentTagList[0]);
    }
    /**
     * Unlike the other tabs, it also calls updateOrderFragment, so the details reload on every
     * selection, even when that tab is already showing.
     */
    void orderDetails(){
        iv_getOrder.setImageResource(R.mipmap.icon_startgetorder);
        tv_getOrder.setTextColor(context.getResources().getColor(R.color.tabUnSelect));
        iv_orderDetails.setImageResource(R.mipmap.icon_orderdetails_select);
        tv_orderDetails.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        iv_mine.setImageResource(R.mipmap.icon_mine);
        tv_mine.setTextColor(context.getResources().getColor(R.color.tabUnSelect));
        switchFragment(fragments.get(1), mFragmentTagList[1]);
        ((OrderDetailsFragment)fragments.get(1)).updateOrderFragment();
    }

    void mine(){
        iv_getOrder.setImageResource(R.mipmap.icon_startgetorder);
        tv_getOrder.setTextColor(context.getResources().getColor(R.color.tabUnSelect));
        iv_orderDetails.setImageResource(R.mipmap.icon_orderdetails);
        tv_orderDetails.setTextColor(context.getResources().getColor(R.color.tabUnSelect));
        iv_mine.setImageResource(R.mipmap.icon_mine_select);
        tv_mine.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        switchFragment(fragments.get(2), mFragmentTagList[2]);
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides the current fragment and
     * shows the target, adding it under its tag the first time. Hiding instead of replacing keeps
     * each fragment's views and state across tab switches.
     */
    void switchFragment(BaseFragment baseFragment, String FragmentTag){
        if(mCurrentFragmen != baseFragment) {
            FragmentTransaction transaction = mFm.beginTransaction();
            if (!baseFragment.isAdded()) {
                transaction.hide(mCurrentFragmen).add(R.id.la_content, baseFragment, FragmentTag)
                        .show(baseFragment);
            } else {
                transaction.hide(mCurrentFragmen).show(baseFragment);
            }
            mCurrentFragmen = baseFragment;
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * With no saved state it adds fragment 0 fresh; otherwise it finds all three fragments by tag
     * and shows only the first. Either way it then selects tab 0.
     */
    private void updateFragment(Bundle savedInstanceState) {
        mFm = getSupportFragmentManager();
        // 判断是否已经创建，防止fragment重叠
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFm.beginTransaction();
            mCurrentFragmen = fragments.get(0);
            transaction.add(R.id.la_content, mCurrentFragmen, mFragmentTagList[0]);
            transaction.commitAllowingStateLoss();
        } else {
            // These casts rely on each tag having been attached to a fragment of the matching
            // type, as the order of mFragmentTagList and fragments ensures.
            StartGetOrderFragment startGetOrderFragment1 = (StartGetOrderFragment) mFm
                    .findFragmentByTag(mFragmentTagList[0]);
            OrderDetailsFragment orderDetailsFragment = (OrderDetailsFragment) mFm
                    .findFragmentByTag(mFragmentTagList[1]);
            MineFragment mineFragment = (MineFragment) mFm.findFragmentByTag(mFragmentTagList[2]);
            mFm.beginTransaction().show(startGetOrderFragment1)
                    .hide(orderDetailsFragment)
                    .hide(mineFragment)
                    .commitAllowingStateLoss();
        }

        getOrder();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The framework passes a non-null outState here, so updateFragment takes its find-by-tag
        // branch.
        updateFragment(outState);
    }

    /**
     * Below API 23 (M), permissions are granted at install, so the fragments are built at once.
     * From M on, every one of the four permissions still missing is requested in a single call,
     * and the fragments wait for the result. The hint map is cleared first so that labels from an
     * earlier round do not carry over.
     */
    private void requestPermissionsIfAboveM() {
        //PERMISSION_GRANTED : Constant Value: 0 (0x00000000)
        int permission = PackageManager.PERMISSION_GRANTED;
        permissionHintMap.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, String> permissionMap = new HashMap<>();
            permissionMap.put(android.Manifest.permission.ACCESS_FINE_LOCATION, "定位");
            permissionMap.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, "读取");
            permissionMap.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            permissionMap.put(android.Manifest.permission.READ_PHONE_STATE, "读取设备信息");
            //遍历每一个申请的权限，把没有通过的权限放在集合中
            for (String key : permissionMap.keySet()) {
                // Any permission that has not been granted is collected along with its display
                // label.
                if (checkSelfPermission(key) != permission) {
                    permissionHintMap.put(key, permissionMap.get(key));
                }
            }
            //申请没有通过的权限
            if (!permissionHintMap.isEmpty()) {
                // Only the ungranted keys are requested, under REQUEST_CODE_PERMISSION, so the
                // result arrives in the else branch of onRequestPermissionsResult.
                requestPermissions(permissionHintMap.keySet().toArray(new String[0]), REQUEST_CODE_PERMISSION);
            }else{
                initFragments();
            }
        }else{
            initFragments();
        }
    }

    /**
     * Maps each permission that was missing in the latest round to its display label;
     * onRequestPermissionsResult uses it to name the refused ones.
     */
    private Map<String, String> permissionHintMap = new HashMap<>();

    /**
     * 权限申请回调在此方法中处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1100 reads a single result and offers Settings or exit; every other code, including
        // REQUEST_CODE_PERMISSION, takes the else branch.
        if (requestCode == 1100) {
            // Only the first entry is read, so this branch needs at least one result.
            int result = grantResults[0];
            if (result != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this)
                        .setMessage("未获取到读取联系人权限的权限！")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The cancel choice ends the whole process rather than just
                                // closing the dialog.
                                System.exit(0);
                            }
                        })
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        } else {
            // permissions and grantResults are parallel by index, so permissions[i] is the name
            // for grantResults[i].
            int permission = PackageManager.PERMISSION_GRANTED;
            //获取未通过的UI中文String
            List<String> hintPermission = new LinkedList<>();
            // Collects the permissions that are still denied.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != permission) {
                    hintPermission.add(permissions[i]);
                }
            }
            if (!hintPermission.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the labels with the one-character separator "、", then deleteCharAt removes
                // the trailing one; for example, refused location and storage give "定位、存储、", which
                // becomes "定位、存储".
                for (String hint : hintPermission) {
                    stringBuilder.append(permissionHintMap.get(hint))
                            .append("、");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                String msg = "未授予必要权限: " + stringBuilder.toString() + "，请前往设置页面开启权限";
                new AlertDialog.Builder(this)
                        .setMessage(msg)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        })
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's system settings page; onActivityResult checks
                                // the permissions again when the user returns.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_CODE_PERMISSION);
                            }
                        })
                        .show();
            }else{
                // Every requested permission was granted, so the fragments can be built.
                initFragments();
            }
        }
    }

    /**
     * Copies the fetched profile into Account's static fields and persists them with Account.save.
     * It then sets the push alias to the user id and the push tags to a set holding only the area
     * id.
     */
    public void getDriverInfo() {
        addDisposable(TkApi.getDriverInfo()
                .subscribeWith(new CommonSubscriber<UserInfoBean>() {
                    @Override
                    public void onSuccess(Result<UserInfoBean> result) {
                        UserInfoBean data = result.getData();
                        Account.avatar = data.getAvatar();
                        // Only an isAuth value of exactly "1" counts as certified; any other
                        // value, including null, does not.
                        if(TextUtils.equals(data.getIsAuth(), "1")){
                            Account.isCertification = true;
                        }else{
                            Account.isCertification = false;
                        }
                        // An empty or null status defaults to 1; otherwise it must be numeric, for
                        // example "2" gives 2.
                        if(TextUtils.isEmpty(data.getStatus())){
                            Account.status = 1;
                        }else{
                            Account.status = Integer.parseInt(data.getStatus());
                        }
                        Account.userName = data.getUserName();
                        Account.nickName = data.getNickName();
                        Account.invitationCode = data.getInvitationCode();
                        Account.mobile = data.getPhoneNumber();
                        Account.save(MainActivity.this);
                        // The user id becomes a string by concatenation; both JPush calls pass the
                        // same sequence number, 1.
                        JPushInterface.setAlias(MainActivity.this, 1, data.getUserId()+"");
                        Set<String> set = new HashSet<String>();
                        set.add(data.getAreaId());
                        JPushInterface.setTags(MainActivity.this, 1, set);
                    }

                @Override
                public void onError(int errorCode, String msg) {
                    super.onError(errorCode, msg);
                }
            }));
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg0 == GpsUtil.OPENGPSREQUEST_CODE) {
            // 再次检查GPS
            GpsUtil.onCheckGps(this);
        }
        // Back from the app's settings page, opened for refused permissions: checked again.
        if (arg0 == REQUEST_CODE_PERMISSION) {
            requestPermissionsIfAboveM();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so getInstance stops handing out a destroyed activity.
        instance = null;
        // Removing the callback ends the five-minute relocation loop, which would otherwise keep
        // posting.
        handler.removeCallbacks(runnable);
        // Releases the location client, which would otherwise keep locating for a gone screen.
        mapLocationClient.onDestroy();
    }
}
