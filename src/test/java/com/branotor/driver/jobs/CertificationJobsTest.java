/*
 * Drives certification under Robolectric against the stub backend with a signed-in driver. Each
 * test opens CertificationActivity from the Mine tab's status label, then one of its rows.
 * takePicture fills a sub-screen's pictures by answering its recorded camera or album intent and
 * then its crop intent. After a sub-screen closes, back hands CertificationActivity the result and
 * waits for its reload. The main controller is kept in a field so the review test can pause and
 * resume it.
 */
package com.branotor.driver.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.branotor.driver.AppConfig;
import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.certification.CarInfoCertificationActivity;
import com.branotor.driver.activity.certification.CertificationActivity;
import com.branotor.driver.activity.seleccity.SelectCityActivity;
import com.branotor.driver.fragments.main.MineFragment;
import com.branotor.driver.view.azlist.AZSideBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

import static com.branotor.driver.jobs.MineJobsTest.PICTURE;
import static com.branotor.driver.jobs.MineJobsTest.rows;
import static com.branotor.driver.jobs.MineJobsTest.showsPicture;
import static com.branotor.driver.jobs.MineJobsTest.text;
import static com.branotor.driver.jobs.MineJobsTest.tip;
import static com.branotor.driver.jobs.MineJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Certification from the Mine tab's status label: the ID card, driver licence and vehicle licence
 * pictures, the car photos, the platform's review, and the favourite city.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {
    private BackendServer backend;
    private String mobile;
    /**
     * Set by certification(). Pausing and resuming it makes the Mine tab load the driver's status
     * again.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        backend = Screens.backend();
        // The number is kept so the backend can review this driver's certification.
        mobile = Screens.signedInDriver("136");
    }

    /**
     * ID card path: missing sides are refused, a denied camera permission and an empty crop are
     * handled, and a submitted card shows on the certification screen. Reopening the card previews
     * the file on record, and a retake requires the front again.
     */
    @Test
    public void idCardTakenPreviewedAndReuploaded() {
        CertificationActivity cert = certification();
        assertEquals("未上传", text(root(cert), R.id.tv_idCardStatus));
        Activity id = open(cert, R.id.ll_idCard);
        // Nothing is on file yet, so the re-upload label is hidden.
        assertEquals(View.GONE, id.findViewById(R.id.tv_reUploadIDFont).getVisibility());

        Screens.tap(id, R.id.tv_commit);
        assertEquals("请先上传身份证正面", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Screens.tap(id, R.id.iv_IDCardFont);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_camera).performClick();
        Screens.idle();
        assertEquals("未获取到拍照权限", ShadowToast.getTextOfLatestToast());
        // A denied camera permission gives only a toast; no camera is started.
        assertNull(shadowOf(id).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The crop writes an empty file, so decoding fails and the screen toasts.
        takePicture(id, R.id.iv_IDCardFont, true, new byte[0]);        // the crop wrote nothing
        assertEquals("图片解析失败", ShadowToast.getTextOfLatestToast());
        takePicture(id, R.id.iv_IDCardFont, true, PICTURE);
        Screens.waitFor(() -> showsPicture(id.findViewById(R.id.iv_IDCardFont)));
        Screens.tap(id, R.id.tv_commit);
        assertEquals("请先上传身份证反面", ShadowToast.getTextOfLatestToast());
        takePicture(id, R.id.iv_IDCardBack, false, PICTURE);
        submit(id);
        back(cert, id);
        assertEquals("已上传", text(root(cert), R.id.tv_idCardStatus));
        Screens.waitFor(() -> showsPicture(cert.findViewById(R.id.iv_idCard)));

        // On file now: a tap previews the picture, 重新上传 takes a new one.
        Activity again = open(cert, R.id.ll_idCard);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_reUploadIDFont).getVisibility());
        // Cleared so the first ImagePreview log entry is the one this tap writes.
        ShadowLog.clear();
        Screens.tap(again, R.id.iv_IDCardFont);
        // The preview path shows the picture is held locally under certificationDir.
        assertTrue(ShadowLog.getLogsForTag("ImagePreview").get(0).msg.contains("/files/certificationDir/"));
        takePicture(again, R.id.tv_reUploadIDBack, true, PICTURE);
        Screens.tap(again, R.id.tv_commit);
        // With a new back picture taken, the commit asks for the front again.
        assertEquals("请先上传身份证正面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licencesAndCarPhotosSubmittedThenCertifiedAfterReview() {
        CertificationActivity cert = certification();
        Activity licence = open(cert, R.id.ll_driverLicense);
        Screens.tap(licence, R.id.iv_driverLicense);                       // no app on the phone crops
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
        Intent pick = shadowOf(licence).getNextStartedActivityForResult().intent;
        // Robolectric now refuses intents no activity can handle, so the crop intent after the
        // album pick finds no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(licence).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(
                write(new File(AppConfig.SAVE_IMG_PATH, "album.png"), PICTURE))));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("未找到可裁剪图片的应用", ShadowToast.getTextOfLatestToast());
        takePicture(licence, R.id.iv_driverLicense, true, PICTURE);
        Screens.tap(licence, R.id.tv_commit);
        assertEquals("请先上传驾驶证反面图片", ShadowToast.getTextOfLatestToast());
        takePicture(licence, R.id.iv_driverLicenseBack, false, PICTURE);
        submit(licence);
        back(cert, licence);
        assertEquals("已上传", text(root(cert), R.id.tv_driverLicenseStatus));

        Activity vehicle = open(cert, R.id.ll_vehicleLicense);
        takePicture(vehicle, R.id.iv_vehicleLicense, true, PICTURE);
        Screens.tap(vehicle, R.id.tv_commit);
        assertEquals("请先上传行驶证反面图片", ShadowToast.getTextOfLatestToast());
        takePicture(vehicle, R.id.iv_vehicleLicenseBack, false, PICTURE);
        submit(vehicle);
        back(cert, vehicle);
        assertEquals("已上传", text(root(cert), R.id.tv_vehicleLicenseStatus));

        CarInfoCertificationActivity car = (CarInfoCertificationActivity) open(cert, R.id.ll_carInfo);
        Screens.tap(car, R.id.tv_commit);
        assertEquals("请先上传车辆车头照片", ShadowToast.getTextOfLatestToast());
        takePicture(car, R.id.iv_car, true, PICTURE);
        // After each car photo a loading dialog shows; the next tap waits for it to close.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(car, R.id.tv_commit);
        assertEquals("请先上传车辆侧面照片", ShadowToast.getTextOfLatestToast());
        takePicture(car, R.id.iv_car2, false, PICTURE);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(car, R.id.tv_commit);
        assertEquals("请先上传车辆车尾照片", ShadowToast.getTextOfLatestToast());
        takePicture(car, R.id.iv_car3, false, PICTURE);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The company paper is taken before own car is chosen, which hides that part of the form.
        takePicture(car, R.id.iv_companyAuth, false, PICTURE);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(car, R.id.rb_isUserCar);                               // own car: company papers hide
        assertEquals(View.GONE, car.findViewById(R.id.ll_isuUerCar).getVisibility());
        submit(car);
        back(cert, car);
        assertEquals("已上传", text(root(cert), R.id.tv_carInfoStatus));
        Screens.tap(cert, R.id.ll_carInfo);                                // the company paper is on file
        // Reopening the car row passes the company paper's local path to the screen.
        assertTrue(shadowOf(cert).getNextStartedActivity().getStringExtra("companyAuth").contains("/files/certificationDir/"));

        backend.reviewCertification(mobile, true);
        // Pause and resume make the Mine tab fetch the reviewed status.
        main.pause().resume();
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("mine");
        Screens.waitFor(() -> "已认证".equals(text(mine.getView(), R.id.tv_userStatus)));
        assertTrue(Account.isCertification);
    }

    @Test
    public void favouriteCityChosenFromOpenCities() {
        CertificationActivity cert = certification();
        assertEquals("未选择", text(root(cert), R.id.tv_favCity));
        SelectCityActivity city = (SelectCityActivity) open(cert, R.id.ll_favCity);
        RecyclerView list = city.findViewById(R.id.mRecyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Five open cities, in this order.
        assertEquals(Arrays.asList("长沙市", "赣州市", "九江市", "南昌市", "武汉市"), rows(list, R.id.tv_city_name));

        Screens.tap(city, R.id.tv_showCityInput);
        assertEquals(View.VISIBLE, city.findViewById(R.id.ll_cityname_search).getVisibility());
        RecyclerView found = city.findViewById(R.id.rv_search);
        type(city, "北京");                                                 // not open: nothing found
        assertEquals(0, found.getAdapter().getItemCount());
        type(city, "江");
        assertEquals(Arrays.asList("九江市"), rows(found, R.id.tv_city_name));
        Screens.tap(city, R.id.tv_hide_citySearchLayout);
        assertEquals(View.GONE, city.findViewById(R.id.ll_cityname_search).getVisibility());
        // Hiding the search also empties its results.
        assertEquals(0, found.getAdapter().getItemCount());

        // Row 3 is the fourth city, 南昌市.
        list.getChildAt(3).performClick();
        Screens.waitFor(() -> "选择成功".equals(tip()));
        // The screen closes only after a delay following the tip, so 1.3 s of looper time passes
        // first.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertTrue(city.isFinishing());
        back(cert, city);
        assertEquals("南昌市", text(root(cert), R.id.tv_favCity));
    }

    @Test
    public void allCitiesGroupedByPinyinWithLetterBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("isShowAllCity", true);
        SelectCityActivity city = Screens.start(SelectCityActivity.class, intent);
        RecyclerView list = city.findViewById(R.id.mRecyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(12, list.getAdapter().getItemCount());
        // The 400 pixel layout gives the list and side bar real sizes, so children and touch
        // positions exist.
        MineJobsTest.layout(city, 400);
        AZSideBarView bar = city.findViewById(R.id.bar_list);
        touch(bar, "G");
        MineJobsTest.layout(city, 400);
        assertEquals("广州市", text(list.getChildAt(0), R.id.tv_city_name));
        touch(bar, "B");
        MineJobsTest.layout(city, 400);
        assertEquals("北京市", text(list.getChildAt(0), R.id.tv_city_name));
        Screens.tap(city, R.id.iv_cancel);
        assertTrue(city.isFinishing());
    }

    /* ----------------------------------------------------------------------------------------- */

    /** The Mine tab, then its status label. */
    private CertificationActivity certification() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.tap(main.get(), R.id.tab_mine);
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("mine");
        // The score label filling in shows the Mine tab has loaded the driver's data.
        Screens.waitFor(() -> "5分".equals(text(mine.getView(), R.id.tv_score)));
        mine.getView().findViewById(R.id.tv_userStatus).performClick();
        Screens.idle();
        CertificationActivity cert = (CertificationActivity) Screens.follow(main.get());
        // The certification screen shows a loading dialog while it reads what is on file.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return cert;
    }

    private static View root(Activity a) {
        // The decor view covers the whole window, so text lookups reach any view on the screen.
        return a.getWindow().getDecorView();
    }

    private static Activity open(Activity from, int row) {
        Screens.tap(from, row);
        return Screens.follow(from);
    }

    /** The screen closed: its caller gets the (empty) result and reloads what is on file. */
    private static void back(CertificationActivity cert, Activity closed) {
        assertTrue(closed.isFinishing());
        // Robolectric matches the pending request by intent, so the closed screen's own intent
        // stands in for the request.
        shadowOf(cert).receiveResult(closed.getIntent(), Activity.RESULT_CANCELED, null);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void submit(Activity screen) {
        Screens.tap(screen, R.id.tv_commit);
        Screens.waitFor(() -> "提交成功".equals(tip()));
        // The screen finishes some time after the success tip; 1.3 s of looper time lets that run.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
    }

    /**
     * Taps the picture, chooses camera or album in the sheet, and plays the camera or album and
     * the crop app: the crop app writes what it made into the file the screen named.
     */
    private static void takePicture(Activity screen, int view, boolean camera, byte[] cropped) {
        Screens.tap(screen, view);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(camera ? R.id.btn_open_camera : R.id.btn_choose_img).performClick();
        // Camera and album are both started for a result, so the intent is read from the result
        // queue.
        Intent source = shadowOf(screen).getNextStartedActivityForResult().intent;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.getAction());
            Uri out = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("camera.jpg", out.getLastPathSegment());
            // The camera output always gets PICTURE; only the crop output gets the cropped bytes,
            // which lets a test make just the crop fail.
            write(new File(AppConfig.SAVE_IMG_PATH, "camera.jpg"), PICTURE);
            shadowOf(screen).receiveResult(source, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, source.getAction());
            File picked = write(new File(AppConfig.SAVE_IMG_PATH, "album.png"), PICTURE);
            shadowOf(screen).receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so the screen reads the file it named in EXTRA_OUTPUT.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), cropped);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        Screens.idle();
    }

    private static void type(SelectCityActivity city, String words) {
        ((android.widget.EditText) city.findViewById(R.id.et_cityNameSearch)).setText(words);
        // Running the looper lets the search filter run before the results are read.
        Screens.idle();
    }

    /** A finger put down on the letter of the side bar. */
    private static void touch(AZSideBarView bar, String letter) {
        int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter);
        // The bar is split into 27 equal slots, A to Z then #, and the touch lands in the middle
        // of the letter's slot. For G, index 6 on a bar 540 high with no padding gives y = 540 ×
        // 6.5 / 27 = 130.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * (index + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        // Down selects the letter and up releases the bar, as a real tap would.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        Screens.idle();
    }
}
