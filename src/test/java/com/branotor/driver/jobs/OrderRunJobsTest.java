/*
 * Exercises the order-running screens end to end under Robolectric. Each test registers a driver
 * and an order on the BackendServer. It moves the order's status forward with the same TkApi calls
 * the screens make, then opens OrderDetailsActivity or a screen it launches and checks both the
 * display and what the backend records. The helpers start, go and stepsTo have to run in that
 * order: go needs a started order, and stepsTo continues from the newest timeline entry. The
 * device position is the GPS last known fix set by at, which setUp puts at loading point A before
 * every test.
 */
package com.branotor.driver.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.OrderDetailsActivity;
import com.branotor.driver.activity.postOrder.AbnormalReportActivity;
import com.branotor.driver.activity.postOrder.ArrivedActivity;
import com.branotor.driver.activity.postOrder.CompeteServiceActivity;
import com.branotor.driver.activity.postOrder.CompeteloadGoodsActivity;
import com.branotor.driver.activity.postOrder.FinishOrderActivity;
import com.branotor.driver.activity.postOrder.OrderPointListMapActivity;
import com.branotor.driver.activity.postOrder.StartServiceActivity;
import com.branotor.driver.activity.postOrder.SupplementaryReimbursementActivity;
import com.branotor.driver.dialog.AdditionalDemandPop;
import com.branotor.driver.hepler.PostDetailsHelper;
import com.branotor.driver.model.OrderFlowBean;
import com.branotor.driver.model.OrderPointDetailBean;
import com.branotor.driver.model.ServiceBean;
import com.branotor.driver.net.TkApi;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

import static com.branotor.driver.Screens.call;
import static com.branotor.driver.Screens.text;
import static com.branotor.driver.Screens.tip;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Running an order (jobs F and G): OrderDetailsActivity and the screens it starts, on an order a shipper put on
 * the backend stand-in and the driver took. The camera and the crop are played by the test (a picture file
 * written where the crop writes), the position by LocationManager's last known fix.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRunJobsTest {
    /**
     * Shared by all tests in the class and added to the clock value in setUp, so two drivers
     * created within the same microsecond still get different mobile numbers.
     */
    private static int seq;
    /** Loading point A, unloading point B (about 4.5 km apart), and a second shipper's C and D. */
    private static final double[] A = {28.68, 115.86}, B = {28.70, 115.90}, C = {28.66, 115.82}, D = {28.72, 115.95};
    /**
     * Taken from Screens in setUp. Later tests use it to add orders and to resolve abnormal
     * reports directly.
     */
    private BackendServer backend;

    /**
     * Runs before each test. It creates a new driver, so no state carries over between tests
     * except the backend's earlier orders and drivers.
     */
    @Before
    public void setUp() {
        backend = Screens.backend();
        Application app = RuntimeEnvironment.getApplication();
        Account.exit(app);
        // Builds an 11-digit number: "135" followed by eight zero-padded digits. For example,
        // nanoTime/1000 + seq = 1234567890123 gives 1234567890123 % 100000000 = 67890123, which
        // becomes "13567890123". A smaller remainder such as 4567 is padded to "00004567".
        String mobile = "135" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100000000);
        // The returned token is placed in Account.token, so later TkApi calls are made as this
        // driver.
        Account.token = backend.addDriver(mobile, "pw123456", "南昌市");
        // Both permissions are granted up front. photoSlotsCancelAndPermission later denies CAMERA
        // itself to test the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // Default fix at the loading point, so arrival checks at A pass unless a test moves the
        // device.
        at(A);
    }

    /* ------------------------------------------------ jobs ------------------------------------------------ */

    @Test
    public void detailsShowTheOrderAndItsTimeline() {
        // An order with one cargo that the driver has only taken, not started.
        String id = order(false);
        OrderDetailsActivity details = open(id);
        // Only the prefix is checked, because the number itself comes from the backend.
        assertTrue(text(details, R.id.tv_orderNo).startsWith("TK"));
        assertEquals("专车", text(details, R.id.tv_type));
        // The totals join weight "3" and volume "12" from the single cargo in order(false).
        assertEquals("3吨,12方", text(details, R.id.tv_totalGoods));
        assertEquals("800", text(details, R.id.tv_total_price));
        // The first child of ll_details is the cargo card for the only cargo in this order.
        View cargo = ((android.view.ViewGroup) details.findViewById(R.id.ll_details)).getChildAt(0);
        assertEquals("3吨12方", text(cargo, R.id.tv_goods));
        assertEquals("青山湖仓库", text(cargo, R.id.tv_startAdress));
        assertEquals("红谷滩门店", text(cargo, R.id.tv_endAdress));
        assertEquals("2024-05-01 08:00", text(cargo, R.id.tv_time));
        // The newest timeline row at this point is the one written when order() had the driver
        // take the order.
        assertEquals("司机已接单", text(row(details), R.id.tv_note));
        // Before the service starts, the start button shows and the point-switch button stays
        // hidden.
        assertTrue(details.findViewById(R.id.tv_open_order).isShown());
        assertFalse(details.findViewById(R.id.tv_switch_server_address).isShown());
        assertTrue(details.findViewById(R.id.tv_abnormal_report).isShown());
    }

    /**
     * Point choice follows start: the switch button appears only once status is "1", and the order
     * must visit its loading point before its unloading point.
     */
    @Test
    public void startServiceThenChooseTheLoadingPoint() {
        String id = order(false);
        OrderDetailsActivity details = open(id);
        Screens.tap(details, R.id.tv_open_order);
        assertEquals("您是否确认现在开始本订单运输服务", message());
        positive();
        // Waits on the timeline reloaded after the confirm, not on the dialog, because the status
        // only changes once the backend answers.
        Screens.waitFor(() -> "1".equals(last(details).getStatus()));
        assertTrue(shown("已开始服务"));
        assertTrue(details.findViewById(R.id.tv_switch_server_address).isShown());

        // null means any showing popup is accepted as the first point list.
        PopupWindow pop = pointPop(details, null);
        RecyclerView rows = pop.getContentView().findViewById(R.id.rv_recycler);
        assertEquals("青山湖仓库(装货点)", text(rows.getChildAt(0), R.id.tv_address));
        assertEquals("红谷滩门店(卸货点)", text(rows.getChildAt(1), R.id.tv_address));
        // Row 1 of the list is the unloading point B, because rows follow the order's points:
        // loading first.
        choose(pop, 1);                                              // unloading before loading
        assertEquals("确认是否前往红谷滩门店", message());
        positive();
        // The refusal is local. Status stays "1" and no flow is added, which the next assertion
        // checks.
        assertEquals("请先前往装货点", ShadowToast.getTextOfLatestToast());
        assertEquals("1", last(details).getStatus());

        // Passing the earlier popup forces pointPop to wait for a new one, instead of returning
        // the stale window that getLatestPopupWindow would still report.
        choose(pointPop(details, pop), 0);
        assertEquals("确认是否前往青山湖仓库", message());
        positive();
        Screens.waitFor(() -> "2".equals(last(details).getStatus()));
        assertTrue(shown("已确认前往装卸点"));
        // Once a point is chosen, the switch button hides until the next loading step finishes
        // (see checkGoodsLoadAndFinishLoadingWithPhotoVolumeWeightNote).
        assertEquals("前往装货点 青山湖仓库", last(details).getOperate());
        assertEquals("确认到达", text(row(details), R.id.tv_confim_status));
        assertTrue(row(details).findViewById(R.id.tv_navigation).isShown());
        assertFalse(details.findViewById(R.id.tv_switch_server_address).isShown());
    }

    /**
     * Arrival is accepted only near the chosen point. Navigation routes from the current fix, and
     * asks for nothing when there is no fix.
     */
    @Test
    public void navigateThenConfirmArrivalNearAndFar() {
        String id = order(false);
        // start then go leaves the order at status "2", heading for loading point A.
        start(id);
        go(id);
        at(null);                                                    // no fix yet: no route from (0,0)
        OrderDetailsActivity details = open(id);
        row(details).findViewById(R.id.tv_navigation).performClick();
        Screens.idle();
        // An empty string means nothing was logged under the navigation tag, so no route request
        // was made.
        assertEquals("", lastRoute());
        at(B);
        row(details).findViewById(R.id.tv_navigation).performClick();
        Screens.idle();
        // The fix at B (28.70, 115.90) prints as "28.7,115.9", because Java drops trailing zeros
        // when it turns a double into text.
        assertTrue(lastRoute(), lastRoute().matches(".*\\(28\\.7,115\\.9\\) -> 青山湖仓库 lat/lng: \\(28\\.68,115\\.86\\).*"));

        tapStep(details);                                            // 确认到达, still at B
        assertEquals("您是否已经到达 青山湖仓库 装货点", message());
        positive();
        // The backend answers the arrival while the device is about 4.5 km away at B. The toast is
        // awaited rather than read at once, and status stays "2".
        Screens.waitFor(() -> "请先抵达指定地点".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", last(details).getStatus());

        // Moving the fix back to A is enough for the same confirm to succeed. The dialog text is
        // not checked again.
        at(A);
        tapStep(details);
        positive();
        Screens.waitFor(() -> "3".equals(last(details).getStatus()));
        assertEquals("已到达装货点 青山湖仓库", last(details).getOperate());
        assertEquals("确认货物状态", text(row(details), R.id.tv_confim_status));
    }

    /**
     * Steps 4 and 5 go through the screen's own dialogs. Step 6 goes through
     * CompeteloadGoodsActivity, whose submit checks photo, volume and weight in that order.
     */
    @Test
    public void checkGoodsLoadAndFinishLoadingWithPhotoVolumeWeightNote() {
        String id = order(false);
        start(id);
        go(id);
        // From status "2" after go, this confirms 3 (arrived at A) with API calls only.
        stepsTo(id, 3);
        OrderDetailsActivity details = open(id);
        step(details, "4");
        assertEquals("开始装货", text(row(details), R.id.tv_confim_status));
        step(details, "5");
        assertEquals("装货完成", text(row(details), R.id.tv_confim_status));
        tapStep(details);
        positive();
        // Confirming step 6 opens a separate screen, not a flow call. Screens.follow returns that
        // started screen.
        Activity load = Screens.follow(details);
        assertTrue(load instanceof CompeteloadGoodsActivity);
        assertEquals("装货完成", text(load, R.id.tv_title));
        assertEquals("总装货方数（单位：方）", text(load, R.id.tv_tip_volume));

        // A submit with nothing filled in stops at the first rule, the photo, before checking any
        // number.
        Screens.tap(load, R.id.submit);
        assertEquals("请先拍照", tip());
        assertFalse(load.findViewById(R.id.pic2).isShown());
        photo(load, R.id.pic1);
        // The second picture slot appears only once the first holds a picture.
        assertTrue(load.findViewById(R.id.pic2).isShown());
        Screens.tap(load, R.id.submit);
        assertEquals("请输入正确的体积", tip());
        type(load, R.id.et_volume, "12");
        Screens.tap(load, R.id.submit);
        assertEquals("输入正确的吨数", tip());
        type(load, R.id.et_load, "3");
        type(load, R.id.et_note, "已封车");
        Screens.tap(load, R.id.submit);
        // The form's submit finishes the screen with RESULT_OK. returnTo passes that result to
        // OrderDetailsActivity, which then reloads its timeline.
        returnTo(details, load);
        Screens.waitFor(() -> "6".equals(last(details).getStatus()));
        // The operate text is assembled from the volume 12, weight 3 and note "已封车" typed above.
        assertEquals("装货完成，体积12方，重量3吨，备注：已封车", last(details).getOperate());
        assertTrue(last(details).getPicture().contains("/files/orderServerDir/"));
        assertTrue(row(details).findViewById(R.id.iv_pic1).isShown());
        // After loading completes at a loading point, the driver may pick the next point again.
        assertTrue(details.findViewById(R.id.tv_switch_server_address).isShown());
    }

    /**
     * Walks one order from A loaded (status 6) through B to status 7. The unload form asks for two
     * photos here, not one.
     */
    @Test
    public void finishUnloadingThenSignAndHandOver() {
        String id = order(false);
        start(id);
        go(id);
        // Completes loading at A (3 to 6). The following go picks B, the only open point left.
        stepsTo(id, 6);
        go(id);
        // At B, stepsTo runs 3, 4 and 5, leaving the unloading-complete step for the screen.
        stepsTo(id, 5);
        OrderDetailsActivity details = open(id);
        assertEquals("卸货完成", text(row(details), R.id.tv_confim_status));
        tapStep(details);
        positive();
        Activity unload = Screens.follow(details);
        assertEquals("卸货完成", text(unload, R.id.tv_title));
        assertEquals("总卸货吨数（单位：吨）", text(unload, R.id.tv_tip_load));
        photo(unload, R.id.pic1);
        photo(unload, R.id.pic2);
        // A third slot appears after two pictures, so slots are revealed one at a time as each is
        // filled.
        assertTrue(unload.findViewById(R.id.pic3).isShown());
        type(unload, R.id.et_volume, "12");
        type(unload, R.id.et_load, "3");
        Screens.tap(unload, R.id.submit);
        returnTo(details, unload);
        Screens.waitFor(() -> "6".equals(last(details).getStatus()));
        // The two pictures taken are stored as one comma-separated string, so splitting it gives
        // two paths.
        assertEquals(2, last(details).getPicture().split(",").length);
        // Unlike finishing at a loading point, finishing at an unloading point keeps the switch
        // button hidden.
        assertFalse(details.findViewById(R.id.tv_switch_server_address).isShown());

        assertEquals("签收交单", text(row(details), R.id.tv_confim_status));
        tapStep(details);
        assertEquals("您是否确认 红谷滩门店 签收交单", message());
        positive();
        Activity sign = Screens.follow(details);
        assertEquals("签收交单", text(sign, R.id.tv_title));
        photo(sign, R.id.pic1);
        type(sign, R.id.et_volume, "12");
        type(sign, R.id.et_load, "3");
        Screens.tap(sign, R.id.submit);
        returnTo(details, sign);
        Screens.waitFor(() -> "7".equals(last(details).getStatus()));
        // Signing sets sign_after_status to the string "true". The next button becomes the
        // reimbursement step.
        assertEquals("true", last(details).getSign_after_status());
        assertEquals("补充报销", text(row(details), R.id.tv_confim_status));
        assertFalse(details.findViewById(R.id.tv_switch_server_address).isShown());
    }

    /**
     * Status 7 leads to reimbursement, which ends the order at "9". One order claims fees; a
     * second claims nothing.
     */
    @Test
    public void supplementaryReimbursementWithFeesOrNoneNeeded() {
        String id = order(false);
        // signed leaves the order at status 7 after loading at A and unloading at B.
        signed(id);
        OrderDetailsActivity details = open(id);
        tapStep(details);                                            // 补充报销
        Activity claim = Screens.follow(details);
        assertTrue(claim instanceof SupplementaryReimbursementActivity);
        // The claim screen fills its amount after a load, so the test waits for "0元" before
        // touching the form.
        Screens.waitFor(() -> "0元".equals(text(claim, R.id.tv_supplementary_reimbursement)));
        // The fee section stays hidden until the need checkbox is ticked on the next line.
        assertFalse(claim.findViewById(R.id.ll_supplementary_reimbursement).isShown());
        ((CheckBox) claim.findViewById(R.id.cb_is_need)).setChecked(true);
        assertTrue(claim.findViewById(R.id.ll_supplementary_reimbursement).isShown());
        Screens.tap(claim, R.id.submit);
        assertEquals("请先拍照", tip());
        photo(claim, R.id.pic1);
        type(claim, R.id.et_speed_money, "4");                       // cap: 4.5 km x 0.7 = 3.15
        // A too-large toll is rejected while typing, not on submit. The toast appears and the
        // field is emptied, as the next line checks.
        assertEquals("请输入合理的高速费用", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(claim, R.id.et_speed_money));
        Screens.tap(claim, R.id.submit);
        assertEquals("请输入高速费用", tip());
        // A lone "." is kept while typing, because it may still become a number. It fails only on
        // submit, as the et_money checks below show.
        type(claim, R.id.et_speed_money, ".");                       // on its way to a number
        assertEquals(".", text(claim, R.id.et_speed_money));
        type(claim, R.id.et_speed_money, "3");
        assertEquals("3", text(claim, R.id.et_speed_money));
        Screens.tap(claim, R.id.submit);
        assertEquals("请输入其他费用", tip());
        type(claim, R.id.et_money, ".");
        Screens.tap(claim, R.id.submit);
        assertEquals("请输入正确的费用", tip());
        // Toll 3 plus other fee 10 gives the total 13.0 that appears in the flow text below.
        type(claim, R.id.et_money, "10");
        type(claim, R.id.et_note, "停车费");
        Screens.tap(claim, R.id.submit);
        returnTo(details, claim);
        Screens.waitFor(() -> "9".equals(last(details).getStatus()));
        List<OrderFlowBean> flows = flows(details);
        // The claim sits in the second-to-last flow, because the last one is the status "9" entry
        // awaited above.
        assertEquals("补充报销 13.0元，停车费", flows.get(flows.size() - 2).getOperate());
        // Once the order is finished, abnormal reporting is no longer offered.
        assertFalse(details.findViewById(R.id.tv_abnormal_report).isShown());

        // A fresh order, so the no-claim path starts from the same status 7.
        String other = order(false);
        signed(other);
        OrderDetailsActivity second = open(other);
        tapStep(second);
        Activity none = Screens.follow(second);
        // Submitting with the checkbox left clear needs no photo or amounts, and records the
        // no-claim text.
        Screens.tap(none, R.id.submit);
        returnTo(second, none);
        Screens.waitFor(() -> "9".equals(last(second).getStatus()));
        flows = flows(second);
        assertEquals("无需补充报销", flows.get(flows.size() - 2).getOperate());
    }

    /**
     * An abnormal report needs a photo and a description. It sets status "-1", which hides point
     * switching until the backend resolves the report.
     */
    @Test
    public void reportAnAbnormalityWithPhotoDescriptionAndPaymentFlag() {
        String id = order(false);
        start(id);
        go(id);
        OrderDetailsActivity details = open(id);
        // Reporting is offered from status "2", after a point has been chosen.
        Screens.tap(details, R.id.tv_abnormal_report);
        Activity report = Screens.follow(details);
        assertTrue(report instanceof AbnormalReportActivity);
        Screens.tap(report, R.id.submit);
        assertEquals("请先拍照", tip());
        photo(report, R.id.pic1);
        Screens.tap(report, R.id.submit);
        assertEquals("请先输入异常描述", tip());
        type(report, R.id.et_abnormal, "货物破损");
        ((CheckBox) report.findViewById(R.id.cb_is_need)).setChecked(true);
        Screens.tap(report, R.id.submit);
        returnTo(details, report);
        Screens.waitFor(() -> "-1".equals(last(details).getStatus()));
        // The ticked checkbox adds the payment suffix to the operate text.
        assertEquals("异常上报：货物破损（需支付费用）", last(details).getOperate());
        assertTrue(last(details).getPicture().contains("/files/orderAbnormalReportDir/"));
        assertFalse(details.findViewById(R.id.tv_switch_server_address).isShown());

        // Resolved on the backend directly, then the details are opened again, because only a
        // fresh load sees the new flow.
        backend.resolveAbnormalReport(id);
        OrderDetailsActivity again = open(id);
        assertEquals("异常已处理，请继续服务", last(again).getOperate());
        assertTrue(again.findViewById(R.id.tv_switch_server_address).isShown());
    }

    @Test
    public void allPointsOnTheMapWithPanelCallAndNavigation() {
        // Two shippers give four points. Marker positions follow point order: A, B, C, D.
        String id = order(true);
        OrderDetailsActivity details = open(id);
        Screens.tap(details, R.id.tv_map);
        Activity map = Screens.follow(details);
        assertTrue(map instanceof OrderPointListMapActivity);
        TextureMapView view = map.findViewById(R.id.mapview);
        // Markers are added after an asynchronous load, so the test waits for all four before
        // reading any.
        Screens.waitFor(() -> view.getMap().getMapScreenMarkers().size() == 4);
        // Index 3 is D, checked by latitude within 1e-9 to allow for floating-point storage.
        assertEquals(D[0], view.getMap().getMapScreenMarkers().get(3).getPosition().latitude, 1e-9);
        View panel = map.findViewById(R.id.ll_point_detail);
        assertFalse(panel.isShown());

        // Tapping a marker's child view selects that marker. The panel then shows that point's
        // contact and, for an unloading point, its cargo.
        marker(view, 3);                                             // the second shipper's unloading point
        assertTrue(panel.isShown());
        assertEquals("象湖门店", text(map, R.id.tv_address));
        assertEquals("赵六", text(map, R.id.tv_contactPeople));
        assertEquals("13800000004", text(map, R.id.tv_contactPhone));
        assertEquals("5吨,20方", text(map, R.id.tv_goods));
        assertEquals("防潮", text(map, R.id.tv_note));

        marker(view, 0);                                             // a loading point: no goods row
        assertEquals("青山湖仓库", text(map, R.id.tv_address));
        assertFalse(map.findViewById(R.id.ll_gooldsInfo).isShown());
        assertFalse(map.findViewById(R.id.ll_note).isShown());       // nor the unloading point's note
        // Calling uses ACTION_DIAL with the point's number, so no call permission is involved.
        Screens.tap(map, R.id.tv_call);
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        Screens.tap(map, R.id.tv_navigation);
        // Navigation from the panel goes to the selected point A. Only the destination part is
        // checked, because the start is the current fix.
        assertTrue(lastRoute(), lastRoute().contains("-> 青山湖仓库 lat/lng: (28.68,115.86)"));
        // Tapping the selected marker a second time closes the panel.
        marker(view, 0);
        assertFalse(panel.isShown());
    }

    /**
     * Screens that can also run from an explicit intent. Each one finishes with RESULT_OK on
     * submit, and the "type" extra changes what it shows.
     */
    @Test
    public void legacyServiceScreensStartedDirectly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartServiceActivity.class).putExtra("type", 1);
        Activity service = Screens.start(StartServiceActivity.class, intent);
        // With type 1, the error report entry is visible.
        assertTrue(service.findViewById(R.id.errorReport).isShown());
        Screens.tap(service, R.id.selectService);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(types.isShowing());
        // Choosing a service closes the popup, and that service's name becomes the serviceName in
        // the result.
        types.getContentView().findViewById(R.id.otherService).performClick();
        Screens.idle();
        assertFalse(types.isShowing());
        Screens.tap(service, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(service).getResultCode());
        assertEquals("其他服务", shadowOf(service).getResultIntent().getStringExtra("serviceName"));

        Activity unloading = Screens.start(ArrivedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArrivedActivity.class).putExtra("type", 1));
        assertEquals("到达卸货地", text(unloading, R.id.tv_title));
        assertTrue(unloading.findViewById(R.id.errorReport).isShown());
        // Tapping error report does not finish the screen.
        Screens.tap(unloading, R.id.errorReport);
        assertFalse(unloading.isFinishing());
        // Without the type extra, the screen is the loading variant with no error report entry.
        Activity loading = Screens.start(ArrivedActivity.class);
        assertEquals("到达装货地", text(loading, R.id.tv_title));
        assertFalse(loading.findViewById(R.id.errorReport).isShown());
        Screens.tap(loading, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());

        Activity done = Screens.start(CompeteServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompeteServiceActivity.class).putExtra("serviceName", "装卸服务"));
        assertEquals("装卸服务", text(done, R.id.tv_serviceName));
        Screens.tap(done, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());

        Activity finish = Screens.start(FinishOrderActivity.class);
        Screens.tap(finish, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(finish).getResultCode());
        assertTrue(finish.isFinishing());

        // the extra-service popup: picking another service clears the first one's mark
        ServiceBean carry = new ServiceBean(), wait = new ServiceBean();
        carry.setId("1");
        wait.setId("2");
        // A null third argument is accepted here. The popup is anchored to the unloading screen's
        // decor view.
        new AdditionalDemandPop(unloading, Arrays.asList(carry, wait), null).show(unloading.getWindow().getDecorView());
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView services = content.findViewById(R.id.rv_recycler);
        // A popup's RecyclerView creates no row views until it is measured and laid out. This lays
        // the content out at 480 wide and at most 800 tall.
        Runnable layOut = () -> {
            content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, 480, content.getMeasuredHeight());
        };
        // Laid out again after each click, so the rows show the latest selection before the next
        // click and before the final checks.
        layOut.run();
        services.getChildAt(0).performClick();
        layOut.run();
        services.getChildAt(1).performClick();
        layOut.run();
        // Picking the second service must clear the first one's radio button, leaving exactly one
        // marked.
        assertFalse(((RadioButton) services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select)).isChecked());
        assertTrue(((RadioButton) services.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select)).isChecked());
    }

    /* ---------------------------------- the rules the jobs rest on ---------------------------------- */

    /** The last step decides the bottom button: after a loading point, 8, and never while a sub-order waits. */
    @Test
    public void bottomButtonFollowsTheLastStep() {
        // Two shippers, so after one loading point another loading point (C) is still open.
        String id = order(true);
        start(id);
        go(id);                                                      // A
        stepsTo(id, 6);
        // Status 6 after a loading point shows the switch button.
        assertTrue(open(id).findViewById(R.id.tv_switch_server_address).isShown());
        // go takes loading points first, so C comes before B even though B belongs to the first
        // shipper.
        go(id);                                                      // C: loading points first
        stepsTo(id, 6);
        go(id);                                                      // B
        stepsTo(id, 6);
        OrderDetailsActivity unloaded = open(id);
        // Status 6 after an unloading point hides the button, while D is still waiting.
        assertFalse(unloaded.findViewById(R.id.tv_switch_server_address).isShown());
        assertEquals("签收交单", text(row(unloaded), R.id.tv_confim_status));
        stepsTo(id, 7);
        assertFalse(open(id).findViewById(R.id.tv_switch_server_address).isShown());
        OrderFlowBean signed = lastFlow(id);
        // Status "8" is sent straight through the API, reusing the signed flow's type, sub-order
        // and flow ids, because no screen step in these tests reaches it.
        call(TkApi.stepConfirmation(id, "8", signed.getType(), "", signed.getOrder_sub_id(), null, null, null, null, null,
                signed.getFlow_id(), null, null));
        OrderDetailsActivity next = open(id);
        assertEquals("8", last(next).getStatus());
        // Status 8 shows the switch button again. The abnormal report entry is still offered.
        assertTrue(next.findViewById(R.id.tv_switch_server_address).isShown());
        assertTrue(next.findViewById(R.id.tv_abnormal_report).isShown());
    }

    /** Photo slots: a cancelled camera changes nothing, pic2 waits for pic1, no camera permission is told. */
    @Test
    public void photoSlotsCancelAndPermission() {
        // Brought to status 5 so that confirming the step opens the load form with its photo
        // slots.
        String id = order(false);
        start(id);
        go(id);
        stepsTo(id, 5);
        OrderDetailsActivity details = open(id);
        tapStep(details);
        positive();
        Activity load = Screens.follow(details);
        // Removes the details screen's start of the load form from its queue, so it cannot be
        // mistaken for a camera start.
        shadowOf(details).getNextStartedActivityForResult();         // the screen's own start
        Screens.tap(load, R.id.pic2);
        // pic2 is ignored while pic1 is empty, so no camera is started.
        assertNull(shadowOf(load).getNextStartedActivityForResult());
        Screens.tap(load, R.id.pic1);
        IntentForResult camera = shadowOf(load).getNextStartedActivityForResult();
        // A cancelled camera leaves no crop request and the slot stays empty, so pic2 stays
        // hidden.
        shadowOf(load).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertNull(shadowOf(load).getNextStartedActivityForResult());
        assertFalse(load.findViewById(R.id.pic2).isShown());

        // With CAMERA denied, a pic1 tap shows the refusal toast and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Screens.tap(load, R.id.pic1);
        assertEquals("未获取到拍照权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(load).getNextStartedActivityForResult());
    }

    /** The camera's answer still reaches a photo screen that the system recreated while the camera was open. */
    @Test
    public void photoScreensRecreatedWhileTheCameraIsOpen() {
        // Each screen gets a recreate between opening the camera and receiving its result, as
        // happens when the system destroys a screen in the background.
        String id = order(false);
        for (Class<? extends Activity> type : Arrays.asList(AbnormalReportActivity.class, CompeteloadGoodsActivity.class,
                SupplementaryReimbursementActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type).putExtra("orderId", id)).setup();
            // Opens the camera on the original instance.
            Screens.tap(screen.get(), R.id.pic1);
            screen.recreate();
            // Request code 101 is delivered to the new instance. The check passes only if that
            // instance still goes on to the crop, so whatever the camera step set up must survive
            // recreation.
            shadowOf(screen.get()).callOnActivityResult(101, Activity.RESULT_OK, null);
            assertEquals("com.android.camera.action.CROP", shadowOf(screen.get()).getNextStartedActivityForResult().intent.getAction());
        }
    }

    /** A timeline row bound again to another step shows that step's pictures only. */
    @Test
    public void reboundTimelineRowShowsItsOwnPictures() {
        // Two steps with different picture counts: three pictures on step 4, one on step 5.
        String id = order(false);
        start(id);
        go(id);
        stepsTo(id, 3);
        OrderFlowBean f = lastFlow(id);
        call(TkApi.stepConfirmation(id, "4", f.getType(), f.getAddr(), f.getOrder_sub_id(), "/a.jpg,/b.jpg,/c.jpg", "", "", "", "",
                f.getFlow_id(), "", ""));
        call(TkApi.stepConfirmation(id, "5", f.getType(), f.getAddr(), f.getOrder_sub_id(), "/d.jpg", "", "", "", "",
                f.getFlow_id(), "", ""));
        // Row last-1 is step 4 and row last is step 5.
        RecyclerView rv = open(id).findViewById(R.id.rv_details);
        int last = rv.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder three = rv.findViewHolderForAdapterPosition(last - 1);
        assertTrue(three.itemView.findViewById(R.id.iv_pic3).isShown());
        // Binds the step-4 holder to the step-5 row, as RecyclerView does when it recycles a view.
        // Slots left over from the earlier binding must be hidden.
        rv.getAdapter().bindViewHolder(three, last);
        assertTrue(three.itemView.findViewById(R.id.iv_pic1).isShown());
        assertFalse(three.itemView.findViewById(R.id.iv_pic2).isShown());
        assertFalse(three.itemView.findViewById(R.id.iv_pic3).isShown());
    }

    /** The map locates while its screen is in front only, and again once it is back. */
    @Test
    public void mapLocatesOnlyWhileInFront() {
        // A paused and stopped map screen does not follow the fix. Once resumed, it does again.
        String id = order(false);
        ActivityController<OrderPointListMapActivity> screen = Robolectric.buildActivity(OrderPointListMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPointListMapActivity.class).putExtra("orderId", id)).setup();
        TextureMapView view = screen.get().findViewById(R.id.mapview);
        // One shipper gives two markers.
        Screens.waitFor(() -> view.getMap().getMapScreenMarkers().size() == 2);
        marker(view, 0);
        // Paused and stopped before the device moves, so any location update in this window must
        // be ignored.
        screen.pause().stop();
        at(B);
        // Three seconds of main-looper time allow any scheduled location work to run while the
        // screen is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.tap(screen.get(), R.id.tv_navigation);
        // The route still starts from A, the fix held before the screen left the front.
        assertTrue(lastRoute(), lastRoute().contains("(28.68,115.86) -> 青山湖仓库"));
        screen.start().resume();
        Screens.idle();
        Screens.tap(screen.get(), R.id.tv_navigation);
        // After resuming, the route starts from B (printed as 28.7,115.9).
        assertTrue(lastRoute(), lastRoute().contains("(28.7,115.9) -> 青山湖仓库"));
    }

    /** A panel that listens on the whole container stops listening once another panel replaces it. */
    @Test
    public void postPanelTapsReachOnlyTheShownPanel() {
        // The panels only need a screen to build their views in. FinishOrderActivity is just a
        // host.
        Activity host = Screens.start(FinishOrderActivity.class);
        LinearLayout box = new LinearLayout(host);
        PostDetailsHelper panels = new PostDetailsHelper(host, box);
        List<Integer> taps = new ArrayList<>();
        // Each panel tap reports an int to the listener. The list records every report.
        panels.setOnClickListener(taps::add);
        panels.showLayoutStatus9(9);
        // The status-9 panel reports its 9 when the whole container is clicked.
        box.performClick();
        panels.showTip("等待商家确认");
        // After showTip replaces the panel, a container click must report nothing, so the list
        // stays at one entry.
        box.performClick();
        assertEquals(Arrays.asList(9), taps);
    }

    /* ---------------------------------------------- helpers ---------------------------------------------- */

    /** A shipper's order (one cargo A→B, or a second one C→D too) that the driver has taken. */
    private String order(boolean twoShippers) {
        // JSON is built by concatenation with no escaping, so no value passed here may contain a
        // quote or a backslash.
        String cargos = cargo("钢材", "3", "12", "轻放", point(1, "青山湖仓库", A, "张三", "13800000001"),
                point(3, "红谷滩门店", B, "李四", "13800000002"));
        if (twoShippers) {
            // Appended after the first cargo, so the order's points run A, B, C, D.
            cargos += "," + cargo("瓷砖", "5", "20", "防潮", point(1, "昌北仓库", C, "王五", "13800000003"),
                    point(3, "象湖门店", D, "赵六", "13800000004"));
        }
        // Builds the order JSON for the backend. The printed time, price and area are the ones
        // detailsShowTheOrderAndItsTimeline expects.
        String id = backend.addOrder("{\"type\":1,\"areaName\":\"南昌市\",\"carTime\":\"2024-05-01 08:00\","
                + "\"driverPrice\":\"800\",\"containLoading\":true,\"cargos\":[" + cargos + "]}");
        // Status "0" with empty point fields is the driver taking the order, which makes it appear
        // in their details.
        call(TkApi.receiverOrGoAddr(id, "0", "", "", "", "", false));
        return id;
    }

    private static String cargo(String goods, String weight, String volume, String notes, String... points) {
        return "{\"goods\":\"" + goods + "\",\"weight\":\"" + weight + "\",\"volume\":\"" + volume + "\",\"notes\":\""
                + notes + "\",\"points\":[" + String.join(",", points) + "]}";
    }

    /**
     * Point type 1 marks a loading point and 3 an unloading point, matching the labels on the
     * point list. Coordinates are written as JSON strings, for example "28.68".
     */
    private static String point(int type, String addr, double[] at, String contact, String mobile) {
        return "{\"type\":" + type + ",\"addr\":\"" + addr + "\",\"latitude\":\"" + at[0] + "\",\"longitude\":\"" + at[1]
                + "\",\"contact\":\"" + contact + "\",\"mobile\":\"" + mobile + "\"}";
    }

    /* Moving an order along with the app's own calls, as its screens make them. */

    private static void start(String id) {
        // Status "1" starts the service, the same change the start button's dialog makes.
        call(TkApi.receiverOrGoAddr(id, "1", "", "", "", "", false));
    }

    /** Goes to the next open point, loading points first. */
    private static void go(String id) {
        // "1" requests the order's open points. The list must not be empty, or get(0) throws.
        List<OrderPointDetailBean> open = call(TkApi.orderPointList("1", id));
        OrderPointDetailBean next = open.get(0);
        for (OrderPointDetailBean p : open) {
            // Type "1" points are taken first. If none is left, the first open point is kept.
            if ("1".equals(p.getType())) {
                next = p;
                break;
            }
        }
        // A loading point's address is its start_point and an unloading point's is its end_point,
        // so the flow records the name shown in the list.
        String addr = "1".equals(next.getType()) ? next.getStart_point() : next.getEnd_point();
        call(TkApi.receiverOrGoAddr(id, "2", next.getType(), addr, next.getOrder_sub_id(), next.getOrder_cargo_id(), false));
    }

    /**
     * Advances the status by one for each call, up to and including the target. A target at or
     * below the current status makes no calls.
     */
    private static void stepsTo(String id, int status) {
        OrderFlowBean f = lastFlow(id);
        // For example, a last status of 3 with a target of 6 sends 4, 5 and 6. All three reuse the
        // type, address, sub-order and flow ids of the flow read before the loop.
        for (int s = Integer.parseInt(f.getStatus()) + 1; s <= status; s++) {
            call(TkApi.stepConfirmation(id, "" + s, f.getType(), f.getAddr(), f.getOrder_sub_id(), "", "", "", "", f.getOrder_cargo_id(),
                    f.getFlow_id(), "", ""));
        }
    }

    /** Loaded at A, unloaded and signed at B: waiting for its reimbursement. */
    private static void signed(String id) {
        start(id);
        go(id);
        // From status 2 after the first go, this completes A: 3, 4, 5, 6.
        stepsTo(id, 6);
        go(id);
        // After the second go picks B, this runs 3 through 7 and stops at the signed step.
        stepsTo(id, 7);
    }

    private static OrderFlowBean lastFlow(String id) {
        // Throws if the order has no flows. Every order here has at least the taking flow from
        // order().
        List<OrderFlowBean> flows = call(TkApi.orderFlow(id));
        return flows.get(flows.size() - 1);
    }

    @SuppressWarnings("unchecked")

    /* The screens. */

    private static OrderDetailsActivity open(String id) {
        // The screen loads everything from the orderId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", id);
        OrderDetailsActivity details = Screens.start(OrderDetailsActivity.class, intent);
        // The order header and the timeline load separately, so both are awaited before a test
        // reads either.
        Screens.waitFor(() -> !flows(details).isEmpty() && !text(details, R.id.tv_orderNo).isEmpty());
        return details;
    }

    @SuppressWarnings("unchecked")
    private static List<OrderFlowBean> flows(Activity details) {
        RecyclerView rv = details.findViewById(R.id.rv_details);
        // Returns the adapter's own data list, so checks see exactly what the timeline is showing.
        return ((BaseQuickAdapter<OrderFlowBean, ?>) rv.getAdapter()).getData();
    }

    private static OrderFlowBean last(Activity details) {
        List<OrderFlowBean> flows = flows(details);
        // An empty OrderFlowBean before the first load lets waitFor conditions read getStatus
        // safely. A status compared with equals on the literal is then simply false.
        return flows.isEmpty() ? new OrderFlowBean() : flows.get(flows.size() - 1);
    }

    /** The timeline's newest row. */
    private static View row(Activity details) {
        RecyclerView rv = details.findViewById(R.id.rv_details);
        // The last attached child. It is the newest row only while the end of the timeline is laid
        // out, which holds for the short timelines here.
        return rv.getChildAt(rv.getChildCount() - 1);
    }

    private static void tapStep(Activity details) {
        // The step button on the newest row always offers the next status.
        row(details).findViewById(R.id.tv_confim_status).performClick();
        Screens.idle();
    }

    /** Confirms the next step in its dialog and waits for the timeline to reach it. */
    private static void step(Activity details, String next) {
        tapStep(details);
        positive();
        // Waits for the reloaded timeline, because the status changes only after the backend
        // answers.
        Screens.waitFor(() -> next.equals(last(details).getStatus()));
    }

    /** Taps 选择服务地点 and returns the point list popup once it shows (a new one, not `before`). */
    private static PopupWindow pointPop(Activity details, PopupWindow before) {
        Screens.tap(details, R.id.tv_switch_server_address);
        Screens.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Requires a new, showing window. An earlier popup may still be the latest one
            // reported until the new one opens.
            return p != null && p != before && p.isShowing();
        });
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        // Lays out the content at 480 wide so the list builds its row views and choose can click
        // them.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        return pop;
    }

    private static void choose(PopupWindow pop, int row) {
        ((RecyclerView) pop.getContentView().findViewById(R.id.rv_recycler)).getChildAt(row).performClick();
        Screens.idle();
        pop.getContentView().findViewById(R.id.submit).performClick();
        Screens.idle();
    }

    private static void marker(TextureMapView map, int index) {
        // Relies on the map view holding one child per marker, in the order the points were added.
        map.getChildAt(index).performClick();
        Screens.idle();
    }

    /** A started screen finished; its caller gets the result. */
    private static void returnTo(Activity caller, Activity started) {
        // Waits for the form to finish after its upload and submit, then requires RESULT_OK before
        // passing the result on.
        Screens.waitFor(started::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(started).getResultCode());
        // The request intent names the started screen's class, so it matches the caller's pending
        // start of that screen. The form's own result intent is passed on unchanged.
        shadowOf(caller).receiveResult(new Intent(caller, started.getClass()), Activity.RESULT_OK, shadowOf(started).getResultIntent());
        Screens.idle();
    }

    /** The driver takes a picture: the camera's result, then the crop writes its output file, then the upload. */
    private static void photo(Activity screen, int slot) {
        // Tapping a slot starts the camera, given the permission granted in setUp.
        Screens.tap(screen, slot);
        IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data. The screen then starts a crop request for the
        // picture.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.idle();
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop's output Uri is a file path chosen by the screen. The picture is written there,
        // because the screen uploads whatever file it finds.
        File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        // A 40 by 30 bitmap filled with one colour is enough for a valid JPEG.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream o = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, o);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The dialog showing at this point is remembered, so a success tip left by an earlier
        // photo in the same test is not taken as this upload's tip.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload finishes asynchronously. Completion is a new dialog whose tip reads the
        // success text.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before && "上传成功".equals(tip()));
    }

    private static void type(Activity screen, int field, String value) {
        ((TextView) screen.findViewById(field)).setText(value);
        // Idles the main looper so any work posted by the field's text change runs before the next
        // check. That is how the toll field's immediate rejection appears.
        Screens.idle();
    }

    /** Whether a tip dialog with these words was shown (the timeline's loading dialog follows a success tip). */
    private static boolean shown(String words) {
        // Searches every shown dialog, not only the latest, and skips dialogs without the tip
        // view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView word = d.findViewById(R.id.common_tip_word);
            if (word != null && words.contentEquals(word.getText())) {
                return true;
            }
        }
        return false;
    }

    private static String message() {
        // Reads the standard message view of the most recent dialog. A confirm dialog must be the
        // latest one at that moment.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void positive() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is a showing support AlertDialog, so a tip or loading
        // dialog is never clicked by mistake.
        assertTrue(d instanceof AlertDialog && d.isShowing());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** What the navigation stand-in was asked for last. */
    private static String lastRoute() {
        // The last route request is the last message logged under this tag. The text has the form
        // "(lat,lng) -> name lat/lng: (lat,lng)".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AmapNaviPage");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private static void at(double[] p) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A null argument leaves no fix. The GPS provider is still enabled, so the screens find
        // the provider but get no position.
        Location fix = p == null ? null : new Location(LocationManager.GPS_PROVIDER);
        if (fix != null) {
            fix.setLatitude(p[0]);
            fix.setLongitude(p[1]);
        }
        // Enabled each time, so a fix set later is read even after a test has cleared it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
