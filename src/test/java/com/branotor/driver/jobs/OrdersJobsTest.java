/*
 * Robolectric tests that drive MainActivity, its order pages and the activity centre against the
 * in-process BackendServer returned by Screens.backend(). setUp logs out, registers a fresh driver
 * and stores its token in the static Account, so TkApi calls made by both the screens and the
 * tests act as that driver. The helpers place the device with a fake GPS fix and geocoder, start
 * the screen, tap the switch, pull or scroll the lists and poll with waitFor. Tests swap
 * Account.token to force refused calls and use the mainScreen controller, which startMain sets, to
 * pause, destroy or recreate the screen.
 */
package com.branotor.driver.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.OrderDetailsActivity;
import com.branotor.driver.activity.activityCenter.CenterActivityActivity;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.fragments.main.MineFragment;
import com.branotor.driver.fragments.main.OrderDetailsFragment;
import com.branotor.driver.net.TkApi;
import com.iflytek.cloud.SpeechSynthesizer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import stubserver.BackendServer;

import static com.branotor.driver.Screens.call;
import static com.branotor.driver.Screens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the main screen, taking orders and my orders, run on the real screens against
 * the backend stand-in, with shippers' orders handed to it through BackendServer.addOrder.
 * Each test works in its own city, so the free orders of other tests stay out of its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    /**
     * Granted by startMain before the screen is built and again on return from settings, so the
     * screen finds no permission to ask for; the permission test expects the screen to ask for
     * this many.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Counts setUp calls across the whole run and is mixed into the phone number, so two setUps in
     * the same millisecond still get different numbers.
     */
    private static int seq;
    private BackendServer backend;
    private Application app;
    private String mobile;
    /**
     * Set only by startMain; tests that start the screen through Screens.start leave it null, so
     * they must not call pause, destroy or recreate through it.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void setUp() {
        backend = Screens.backend();
        app = RuntimeEnvironment.getApplication();
        // Runs before the new token is stored, so the logout cannot wipe the token this test logs
        // in with.
        Account.exit(app);
        // The last eight digits of millis*10+seq, zero-padded, give an 11-digit number; e.g.
        // millis ending 1234567 with seq 3 gives 12345673, so "13912345673", and a remainder of 42
        // gives "13900000042".
        mobile = String.format("139%08d", (System.currentTimeMillis() * 10 + seq++) % 100000000L);
        // 南昌市 is the driver's registered city, which the city label shows later; the located city
        // only decides which orders the lists offer.
        Account.token = backend.addDriver(mobile, "pw123456", "南昌市");
    }

    /* ------------------------------------------------ jobs ------------------------------------------------ */

    @Test
    public void mainScreenReportsLocationAndSwitchesTabs() throws Exception {
        // Added before the screen starts, so the first fix can already find a free order and light
        // the red dot.
        order(1, "九江市", "J-1", "100");
        MainActivity main = startMain("九江市");
        // These match the 29.7/116.0 fix that locateAt always sets.
        assertEquals(29.7f, Account.lat, 0.001f);
        assertEquals(116.0f, Account.lon, 0.001f);
        assertEquals(mobile, Account.mobile);
        // serverDriver reads the backend's own driver record, which shows that the position
        // reached the server and did not just stay in Account.
        assertEquals(29.7, (Double) serverDriver("lat"), 1e-6);
        // One start gives exactly one online day.
        assertEquals(1, ((java.util.Set<?>) serverDriver("onlineDays")).size());
        assertNotNull(JPushInterface.getAliasForTest());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("startGetOrder");
        assertTrue(home.isVisible());
        // Shows the registered city, not 九江市 where the device is.
        assertEquals("南昌市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // the first fix asked for the red dots of the driver's city
        waitFor(() -> redDot(home, 0));

        // Each tap hides the fragment shown before it, so the hidden checks below prove that only
        // one tab is visible at a time.
        Screens.tap(main, R.id.tab_orderDetails);
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("orderDetails");
        assertTrue(orders instanceof OrderDetailsFragment && orders.isVisible() && home.isHidden());
        // The selected tab's label takes colorPrimary.
        assertEquals(main.getResources().getColor(R.color.colorPrimary), ((TextView) main.findViewById(R.id.tv_orderDetails)).getCurrentTextColor());
        Screens.tap(main, R.id.tab_mine);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(mine instanceof MineFragment && mine.isVisible() && orders.isHidden());
        Screens.tap(main, R.id.tab_getOrder);
        assertTrue(home.isVisible() && mine.isHidden());
    }

    @Test
    public void refusedPermissionPromptsForSettings() {
        // Located but not granted, and started without startMain's wait, because no location
        // arrives while the permission is refused.
        locateAt("赣州市");
        MainActivity main = Screens.start(MainActivity.class);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Only fine location is refused, so the prompt should name 定位 alone.
            results[i] = Manifest.permission.ACCESS_FINE_LOCATION.equals(asked[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The results go straight into the activity callback, standing in for the system
        // permission dialog.
        main.onRequestPermissionsResult(1, asked, results);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未授予必要权限: 定位，请前往设置页面开启权限", shadowOf(prompt).getMessage().toString());
        // The positive button is expected to open the app details page of the system settings.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The tabs are not built while a needed permission is missing.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("startGetOrder"));

        // granted on the settings page: back on the screen, the tabs come up
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The settings page reports cancelled; the screen checks the permissions again on return
        // and finds them granted.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("startGetOrder"));
    }

    @Test
    public void aFailedFixKeepsThePositionAndLocatingEndsWithTheScreen() {
        startMain("厦门市");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A null last-known location makes the next locating fail.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);     // no signal
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);                         // the next locating
        // The last good fix and city stay in Account after a failed fix.
        assertEquals(29.7f, Account.lat, 0.001f);
        assertEquals("厦门市", Account.areaName);

        // the screen closes while the client is still trying: a fix after that is not taken
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(117.0);
        // If this fix were taken, lat would become 30.5.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        mainScreen.pause().stop().destroy();
        // Ten seconds give a client that is still running time to report the fix; lat stays 29.7
        // only if locating stopped when the screen was destroyed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(29.7f, Account.lat, 0.001f);
    }

    @Test
    public void startAndStopTakingOrders() throws Exception {
        order(1, "长沙市", "C-1", "100");
        MainActivity main = startMain("长沙市");
        Fragment home = home(main);
        // Lets the driver-status request land, so the switch shows the server's status before
        // anything is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);        // the switch follows the driver's status 1
        int white = main.getResources().getColor(R.color.white);
        // White text marks the active side of the switch, so a white stop side means the driver is
        // not taking orders.
        assertEquals(white, ((TextView) main.findViewById(R.id.tv_stopGetOrder)).getCurrentTextColor());
        int spoken = SpeechSynthesizer.getSpokenTextsForTest().size();
        Screens.tap(main, R.id.tv_stopGetOrder);                 // the active side: nothing happens
        assertEquals(spoken, SpeechSynthesizer.getSpokenTextsForTest().size());
        // While stopped, the grab list cannot be pulled.
        assertFalse(refresh(page(home, "grab")).isEnabled());

        tapAndHear(main, R.id.tv_startGetOrder, "已开启接单");
        assertEquals(white, ((TextView) main.findViewById(R.id.tv_startGetOrder)).getCurrentTextColor());
        // Starting to take orders is stored on the server as status "0"; stopping stores "1"
        // further down.
        assertEquals("0", call(TkApi.getDriverInfo()).getStatus());
        assertTrue(refresh(page(home, "grab")).isEnabled());
        pull(page(home, "grab"));
        waitFor(() -> rows(page(home, "grab")) == 1);
        // The one order in 长沙市 fills the list and lights tab 0's dot.
        assertTrue(redDot(home, 0));

        tapAndHear(main, R.id.tv_stopGetOrder, "已停止接单");
        assertEquals("1", call(TkApi.getDriverInfo()).getStatus());
        // Stopping empties the grab list and clears its dot.
        assertEquals(0, rows(page(home, "grab")));
        assertFalse(redDot(home, 0));
        assertFalse(refresh(page(home, "grab")).isEnabled());

        // back on the screen (resume), the switch still shows the status kept on the server
        tapAndHear(main, R.id.tv_startGetOrder, "已开启接单");
        // Resume asks the server again; the switch must still show started.
        mainScreen.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(white, ((TextView) main.findViewById(R.id.tv_startGetOrder)).getCurrentTextColor());

        // a refused call (login lapsed): said only as a toast, the switch stays
        String token = Account.token;
        // The backend knows no such token, so the next call is refused.
        Account.token = "lapsed";
        int before = SpeechSynthesizer.getSpokenTextsForTest().size();
        // One second passes so the tap is not swallowed as a repeated click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(main, R.id.tv_stopGetOrder);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused call says nothing aloud; only the toast shows.
        assertEquals(before, SpeechSynthesizer.getSpokenTextsForTest().size());
        assertEquals(white, ((TextView) main.findViewById(R.id.tv_startGetOrder)).getCurrentTextColor());
        assertTrue(refresh(page(home, "grab")).isEnabled());
        Account.token = token;
        // With the real token back, the server still reports "0", so the refused stop changed
        // nothing there.
        assertEquals("0", call(TkApi.getDriverInfo()).getStatus());
    }

    @Test
    public void browseOpenOrdersOfTheCity() throws Exception {
        // The list shows the newest order first, so each number goes to the front; after the loop
        // it runs W-12 down to W-1.
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            numbers.add(0, "W-" + i);
            // Even numbers get type 2 and odd numbers type 1, so W-12 in row 0 shows 拼车 and W-11
            // in row 1 shows 专车.
            order(i % 2 == 0 ? 2 : 1, "武汉市", "W-" + i, "100");
        }
        // Type 3 goes to the back-order tab, where the row shows returnPrice 88, not this
        // driverPrice of 150.
        order(3, "武汉市", "W-back", "150");
        // An order in another city must not appear in any list of this test.
        order(1, "成都市", "X-other", "100");
        String assigned = order(1, "武汉市", "W-assigned", "120");
        // An order given to this driver appears only under the assign tab, so the grab list holds
        // just the twelve W orders.
        backend.assignOrder(assigned, mobile);
        MainActivity main = startWorking("武汉市");
        Fragment home = home(main);
        View grab = page(home, "grab");
        pull(grab);
        // A page holds 10 rows, so the first pull shows W-12 to W-3.
        waitFor(() -> rows(grab) == 10);
        assertEquals(numbers.subList(0, 10), column(grab, R.id.tv_orderNo));
        assertEquals("W-12", text(grab, 0, R.id.tv_orderNo));
        // The start text is built from the first point's addr (number plus 起) and the count of its
        // loading points.
        assertEquals("起点:W-12起,1装货点", text(grab, 0, R.id.tv_startAdress));
        assertEquals("终点:W-12终,1卸货点", text(grab, 0, R.id.tv_endAdress));
        assertEquals("共计:100元", text(grab, 0, R.id.tv_money));
        // Weight 2.5 and volume 3 come from the cargo; (含装卸) follows from containLoading true.
        assertEquals("2.5吨,3方(含装卸)", text(grab, 0, R.id.tv_totalGoods));
        assertEquals("用车时间:2030-01-02 08:00", text(grab, 0, R.id.tv_time));
        assertEquals("拼车", text(grab, 0, R.id.tv_type));
        assertEquals("专车", text(grab, 1, R.id.tv_type));
        // Each of the three order kinds has an order, so all three tabs show a dot.
        assertTrue(redDot(home, 0) && redDot(home, 1) && redDot(home, 2));

        loadMore(grab);
        // The second page adds the last two, W-2 and W-1.
        waitFor(() -> rows(grab) == 12);
        assertEquals(numbers, column(grab, R.id.tv_orderNo));

        selectTab(home, 2);
        // Selecting tab 2 also moves the pager to its third page.
        assertEquals(2, ((android.support.v4.view.ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());
        View back = page(home, "back");
        waitFor(() -> rows(back) == 1);
        assertEquals("回头单", text(back, 0, R.id.tv_type));
        assertEquals("共计:88元", text(back, 0, R.id.tv_money));
        selectTab(home, 1);
        View assign = page(home, "assign");
        waitFor(() -> rows(assign) == 1);
        assertEquals("W-assigned", text(assign, 0, R.id.tv_orderNo));
        // An order already given to the driver hides the take button.
        assertEquals(View.GONE, row(assign, 0).findViewById(R.id.tv_orderType).getVisibility());
    }

    @Test
    public void grabListPagesOnAfterAnEmptyAFailedOrAnOvertakenPage() throws Exception {
        MainActivity main = startWorking("福州市");
        View grab = page(home(main), "grab");
        pull(grab);
        waitFor(() -> !refresh(grab).isRefreshing());
        // An empty city: the pull-up on an empty list must stop its spinner.
        refresh(grab).autoLoadmore();                             // on the empty list: its load-more ends
        waitFor(() -> !refresh(grab).isLoading());

        List<String> numbers = new ArrayList<>();
        // 25 orders make pages of 10, 10 and 5.
        for (int i = 1; i <= 25; i++) {
            numbers.add(0, "F-" + i);
            order(1, "福州市", "F-" + i, "100");
        }
        pull(grab);
        waitFor(() -> rows(grab) == 10);
        // a refused load-more (login lapsed), then pulled again: the same page comes
        String token = Account.token;
        Account.token = "lapsed";
        // Page 2 is refused; the list keeps 10 rows.
        loadMore(grab);
        waitFor(() -> !refresh(grab).isLoading());
        Account.token = token;
        loadMore(grab);
        // The retry asks for page 2 again and does not skip to page 3, so the list reaches exactly
        // 20 rows in order.
        waitFor(() -> rows(grab) == 20);
        assertEquals(numbers.subList(0, 20), column(grab, R.id.tv_orderNo));

        // a refresh while page 3 is on its way: that page is left out and its load-more ends
        RecyclerView list = grab.findViewById(R.id.mRecyclerView);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // The refresh starts while page 3 is still loading, so F-5 to F-1 must not be appended
        // after the new first page.
        refresh(grab).autoRefresh();
        waitFor(() -> !refresh(grab).isLoading() && !refresh(grab).isRefreshing());
        assertEquals(numbers.subList(0, 10), column(grab, R.id.tv_orderNo));
    }

    @Test
    public void aRestoredGrabPageLoadsItsFirstPage() {
        startWorking("合肥市");
        // Added after the first pull, so only the recreated page can show it.
        order(1, "合肥市", "HF-1", "100");
        mainScreen.recreate();                                    // pages restored from their arguments alone
        Fragment restored = null;
        for (Fragment f : mainScreen.get().getSupportFragmentManager().getFragments()) {
            // Takes the first fragment tagged startGetOrder.
            if (restored == null && "startGetOrder".equals(f.getTag())) restored = f;
        }
        View grab = page(restored, "grab");
        pull(grab);
        waitFor(() -> rows(grab) == 1);
    }

    @Test
    public void takeAnOrderFromTheGrabList() throws Exception {
        String first = order(1, "杭州市", "H-1", "100");
        order(1, "杭州市", "H-2", "100");
        MainActivity main = startWorking("杭州市");
        View grab = page(home(main), "grab");
        pull(grab);
        waitFor(() -> rows(grab) == 2);
        // Newest first, so row 1 is H-1, the order kept in first.
        row(grab, 1).findViewById(R.id.tv_orderType).performClick();        // H-1
        waitFor(() -> rows(grab) == 1);
        assertEquals("接单成功", tip());
        assertEquals("H-2", text(grab, 0, R.id.tv_orderNo));
        // The driver's own list now starts with H-1's id.
        assertEquals(first, call(TkApi.orderList(1, 10, "", "all")).get(0).getOrder_id());

        // another driver took H-2 first: the server says so and the row stays
        String other = String.format("138%08d", (System.currentTimeMillis() + 7) % 100000000L);
        String mine = Account.token;
        Account.token = backend.addDriver(other, "pw", "杭州市");
        // The second driver takes H-2 on the server, while this screen's list still shows it.
        call(TkApi.receiverOrGoAddr(idOf("H-2"), "0", "", "", "", "", false));
        Account.token = mine;
        row(grab, 0).findViewById(R.id.tv_orderType).performClick();
        waitFor(() -> "该订单已被接单".equals(ShadowToast.getTextOfLatestToast()));
        // A take the server refuses leaves the row in the list.
        assertEquals(1, rows(grab));
    }

    @Test
    public void newOrderPushSpeaksAndRefreshesTheLists() throws Exception {
        MainActivity main = startWorking("广州市");
        View grab = page(home(main), "grab");
        pull(grab);
        waitFor(() -> !refresh(grab).isRefreshing());
        // The list is empty before the push, so any row must come from the refresh the push
        // starts.
        assertEquals(0, rows(grab));
        order(1, "广州市", "G-1", "100");
        // A custom message with this action and the app's category, carrying 新订单, counts as a
        // new-order push.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.addCategory("com.branotor.driver");
        push.putExtra("cn.jpush.android.MESSAGE", "新订单");
        app.sendBroadcast(push);
        waitFor(() -> rows(grab) == 1);
        assertEquals("您有新的订单可接,请及时查看", lastSpoken());
        assertEquals("G-1", text(grab, 0, R.id.tv_orderNo));
        // the alert is over: stopping afterwards leaves the lists empty
        tapAndHear(main, R.id.tv_stopGetOrder, "已停止接单");
        // Polls for up to a second and stops early if a row appears; a list asked for after
        // stopping would show G-1 here.
        long end = System.currentTimeMillis() + 1000;            // time for a wrongly asked list to come
        while (System.currentTimeMillis() < end && rows(grab) == 0) {
            Screens.idle();
        }
        assertEquals(0, rows(grab));
        // another action is no push: nothing is said
        int spoken = SpeechSynthesizer.getSpokenTextsForTest().size();
        // A notification action, not a message, so nothing should be said.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory("com.branotor.driver"));
        Screens.idle();
        assertEquals(spoken, SpeechSynthesizer.getSpokenTextsForTest().size());
    }

    @Test
    public void activityCentreOpensAnActivityPage() throws Exception {
        // Unique per driver number, so activities from earlier runs cannot be taken for these.
        String name = "满减活动" + mobile, url = "http://127.0.0.1/act/" + mobile;
        MainActivity main = startMain("深圳市");
        Screens.tap(main, R.id.activityCenter);
        // follow returns the activity that the tap started.
        CenterActivityActivity centre = (CenterActivityActivity) Screens.follow(main);
        View content = centre.findViewById(android.R.id.content);
        // none yet (this test alone adds activities): a pull-up on the empty first page ends its spinner
        waitFor(() -> !refresh(content).isRefreshing());
        refresh(content).autoLoadmore();
        waitFor(() -> !refresh(content).isLoading());
        // One activity has a link and one has an empty link.
        backend.addActivity(name, url, "");
        backend.addActivity(name + "无链接", "", "");
        pull(content);
        // pages of 10, oldest first: the driver scrolls on until the new ones show
        waitFor(() -> {
            if (position(content, name + "无链接") >= 0) return true;
            loadMore(content);
            return false;
        });
        RecyclerView list = content.findViewById(R.id.mRecyclerView);
        int withUrl = position(content, name);
        // A row with a link opens WebViewActivity with its link and name as the url and title
        // extras.
        scrollTo(list, withUrl).itemView.performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(name, page.getStringExtra("title"));
        scrollTo(list, position(content, name + "无链接")).itemView.performClick();
        // A row with an empty link opens nothing.
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void myOrdersInThreeTabsOpenTheirDetails() throws Exception {
        String done = order(1, "南京市", "N-done", "100");
        String taken = order(2, "南京市", "N-taken", "100");
        MainActivity main = startMain("南京市");
        for (String id : new String[]{done, taken}) {
            // The driver takes both orders, so they appear under my orders.
            call(TkApi.receiverOrGoAddr(id, "0", "", "", "", "", false));
        }
        Screens.tap(main, R.id.tab_orderDetails);
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("orderDetails");
        View all = page(orders, "all");
        waitFor(() -> rows(all) == 2);
        // Newest first: N-taken was added after N-done.
        assertEquals(java.util.Arrays.asList("N-taken", "N-done"), column(all, R.id.tv_orderNo));
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_orderType).getVisibility());
        View processing = page(orders, "processing");
        waitFor(() -> rows(processing) == 2);
        // Tab 1 lights its dot once orders are in progress.
        waitFor(() -> redDot(orders, 1));
        View completed = page(orders, "completed");
        // Completed has no rows, because taking an order does not complete it.
        assertEquals(0, rows(completed));                      // nothing completed yet
        pull(completed);                                       // pulled down, then up: both spinners end
        waitFor(() -> !refresh(completed).isRefreshing());
        refresh(completed).autoLoadmore();
        waitFor(() -> !refresh(completed).isLoading());

        row(all, 0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes its order id as the orderId extra.
        assertEquals(taken, details.getStringExtra("orderId"));

        // back on the screen and at once on 进行中: the first load still in flight is dropped
        mainScreen.pause().resume();
        selectTab(orders, 1);
        // Waits for the reloaded rows, then lets any late response land; if the dropped load were
        // appended as well, the count would pass 2.
        waitFor(() -> rows(processing) >= 2);
        Thread.sleep(500);
        Screens.idle();
        assertEquals(2, rows(processing));
        // the device turns: the pages come back from their arguments and load again
        mainScreen.recreate();
        Fragment again = mainScreen.get().getSupportFragmentManager().findFragmentByTag("orderDetails");
        // The recreated pages rebuild from their arguments and load the same two orders.
        waitFor(() -> rows(page(again, "processing")) == 2);
    }

    @Test
    public void myOrdersLoadMoreRetriesAFailedPage() throws Exception {
        MainActivity main = startMain("长沙市");
        for (int i = 0; i < 11; i++) {
            // 11 taken orders give a full first page of 10 and a second page of 1.
            call(TkApi.receiverOrGoAddr(order(1, "长沙市", "C-" + i, "100"), "0", "", "", "", "", false));
        }
        Screens.tap(main, R.id.tab_orderDetails);
        View all = page(main.getSupportFragmentManager().findFragmentByTag("orderDetails"), "all");
        waitFor(() -> rows(all) == 10);
        String token = Account.token;
        Account.token = "expired";                              // page 2 fails
        loadMore(all);
        // The failed page 2 must not stop the list from asking for it again.
        waitFor(() -> !refresh(all).isLoading());
        Account.token = token;
        loadMore(all);
        waitFor(() -> rows(all) == 11);
    }

    /* ---------------------------------------------- helpers ---------------------------------------------- */

    private String order(int type, String city, String number, String price) {
        // Returns the new order's id, which assignOrder and receiverOrGoAddr take. Every order
        // gets the same use time, returnPrice 88 and one cargo with a type 1 point (number+起) and
        // a type 3 point (number+终); the list texts checked above come from these values.
        return backend.addOrder("{\"orderNumber\":\"" + number + "\",\"type\":" + type + ",\"areaName\":\"" + city + "\","
                + "\"carTime\":\"2030-01-02 08:00\",\"driverPrice\":\"" + price + "\",\"returnPrice\":\"88\",\"containLoading\":true,"
                + "\"cargos\":[{\"goods\":\"钢材\",\"weight\":\"2.5\",\"volume\":\"3\",\"points\":["
                + "{\"type\":1,\"addr\":\"" + number + "起\",\"latitude\":28.6,\"longitude\":115.8},"
                + "{\"type\":3,\"addr\":\"" + number + "终\",\"latitude\":28.7,\"longitude\":115.9}]}]}");
    }

    private String idOf(String number) {
        // Searches the first 50 grab orders of the current Account.areaName, so the driver must be
        // located in the order's city; get() throws when no order has that number.
        return call(TkApi.orderList(1, 50, Account.areaName, "grab")).stream()
                .filter(o -> number.equals(o.getOrder_number())).findFirst().get().getOrder_id();
    }

    /** The device's position (a GPS fix) and its reverse-geocoded city. */
    private void locateAt(String city) {
        // Every test gets the same 29.7/116.0 fix; only the city varies.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.7);
        fix.setLongitude(116.0);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // The geocoder gives this one city for any position, and the AMap client is handed it to
        // resolve the fix into a city.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        AMapLocationClient.setGeocoderForTest(geocoder);
    }

    private MainActivity startMain(String city) {
        locateAt(city);
        // Granted before setup, so the screen goes straight to locating and builds its tabs.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // setup takes the screen through create, start and resume.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // Returns once the first fix has set the city and the driver info has set the number.
        waitFor(() -> city.equals(Account.areaName) && mobile.equals(Account.mobile));
        return mainScreen.get();
    }

    /** The main screen of a driver who has switched to taking orders. */
    private MainActivity startWorking(String city) {
        MainActivity main = startMain(city);
        // Lets the status request land first; otherwise it could set the switch back after the
        // tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapAndHear(main, R.id.tv_startGetOrder, "已开启接单");
        return main;
    }

    /** Taps a side of the switch and waits until the confirmation is spoken. */
    private static void tapAndHear(Activity main, int id, String confirmation) {
        int spoken = SpeechSynthesizer.getSpokenTextsForTest().size();
        // ButterKnife refers to the view-binding library.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);        // past ButterKnife's click debounce
        Screens.tap(main, id);
        // Needs both a new utterance and the expected one last, so an earlier identical phrase
        // does not satisfy the wait.
        waitFor(() -> SpeechSynthesizer.getSpokenTextsForTest().size() > spoken && confirmation.equals(lastSpoken()));
    }

    private Object serverDriver(String field) throws Exception {
        // Reads BackendServer's private drivers map and the entry's fields by name, so renaming
        // them there breaks this helper.
        Field drivers = BackendServer.class.getDeclaredField("drivers");
        drivers.setAccessible(true);
        for (Object d : ((Map<?, ?>) drivers.get(backend)).values()) {
            Field m = d.getClass().getDeclaredField("mobile");
            m.setAccessible(true);
            if (mobile.equals(m.get(d))) {
                Field f = d.getClass().getDeclaredField(field);
                f.setAccessible(true);
                return f.get(d);
            }
        }
        // Fails the test when no entry has this test's number.
        throw new AssertionError("no driver " + mobile);
    }

    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("startGetOrder");
    }

    /** The page of the host's pager whose status argument is given. */
    private static View page(Fragment host, String status) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // Pages are told apart by their status argument, not by position or tag.
            if (f.getArguments() != null && status.equals(f.getArguments().getString("status"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + status);
    }

    private static boolean redDot(Fragment host, int tab) {
        TabLayout tabs = host.getView().findViewById(R.id.tab_layout);
        // The dot is a view inside each tab's custom view; a tab without a custom view would throw
        // here.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.iv_tab_red).getVisibility() == View.VISIBLE;
    }

    private static void selectTab(Fragment host, int tab) {
        ((TabLayout) host.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idles so the pager switches and the page starts loading.
        Screens.idle();
    }

    private static SmartRefreshLayout refresh(View page) {
        return page.findViewById(R.id.smartRefreshLayout);
    }

    private static void pull(View page) {
        // Starts the refresh the way a pull-down would.
        refresh(page).autoRefresh();
        Screens.idle();
    }

    private static void loadMore(View page) {
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // Scrolls back, then far forward, so the end is reached again even when the list already
        // sits at the bottom.
        list.scrollBy(0, -100);                                   // back a little, then to the end again
        list.scrollBy(0, 100000);
        Screens.idle();
    }

    private static int rows(View page) {
        // Counts all the adapter's rows, not just those on screen.
        return ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /** The row as the list shows it, scrolled into view. */
    private static RecyclerView.ViewHolder scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring and laying out at once creates the row's view holder, which would otherwise be
        // null until a frame is drawn.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    private static View row(View page, int position) {
        // Every lookup scrolls the list, so reading a row moves the list.
        return scrollTo(page.findViewById(R.id.mRecyclerView), position).itemView;
    }

    private static String text(View page, int position, int id) {
        return ((TextView) row(page, position).findViewById(id)).getText().toString();
    }

    private static List<String> column(View page, int id) {
        List<String> out = new ArrayList<>();
        // Reads each row in list order, scrolling to each one.
        for (int i = 0; i < rows(page); i++) out.add(text(page, i, id));
        return out;
    }

    private static int position(View content, String name) {
        RecyclerView list = content.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Returns the first row whose name matches exactly, or -1 when no row has it.
            if (name.equals(((TextView) scrollTo(list, i).itemView.findViewById(R.id.tv_name)).getText().toString())) return i;
        }
        return -1;
    }

    private static String lastSpoken() {
        List<String> spoken = SpeechSynthesizer.getSpokenTextsForTest();
        // Gives an empty string before anything has been said, so comparisons do not throw.
        return spoken.isEmpty() ? "" : spoken.get(spoken.size() - 1);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Uses the same polling wait as the other test helpers.
        Screens.waitFor(condition);
    }
}
