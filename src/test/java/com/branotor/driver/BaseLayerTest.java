/*
 * Robolectric tests of the app's base classes. Each test sets up state through the real classes
 * and then checks it after a simulated event. restart replays MyApplication.onCreate over Account
 * fields overwritten in memory. A fragment is detached and reattached through the fragment
 * manager. Screens are destroyed before pending tip closes run. A camera intent and a
 * drawable-to-PNG conversion are also inspected. Page and Presenter are minimal BaseFragment and
 * BasePresenter subclasses that count first loads and record detach.
 */
package com.branotor.driver;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.branotor.driver.account.Account;
import com.branotor.driver.activity.userInfo.ChangePasswordActivity;
import com.branotor.driver.baseImpl.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.CallSystemApp;
import boby.com.common.utils.ImageUtil;
import boby.com.common.utils.MathUtil;
import boby.com.common.utils.SharePreUtils;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every job rests on among the base classes: the launch flag and the signed-in driver kept
 * across a restart of the app, and the amounts the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void launchFlagAndAccountSurviveARestartAndExitKeepsOnlyTheAgreement() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The flag reads as true when nothing is stored, so this checks a first launch before the
        // flag is stored as false.
        assertTrue(SharePreUtils.getBoolean(app, "isFirstLuancher", true));
        SharePreUtils.putBoolean(app, "isFirstLuancher", false);
        Account.token = "t-1";
        Account.isAgreeUserProtocol = true;
        Account.status = 0;
        Account.lat = 28.68f;
        Account.lon = 115.86f;
        Account.areaName = "南昌市";
        Account.mobile = "13900000001";
        Account.save(app);

        // restart overwrites every Account field in memory first, so these asserts pass only if
        // onCreate reloads the values that save wrote.
        restart(app);
        assertFalse(SharePreUtils.getBoolean(app, "isFirstLuancher", true));
        assertEquals("t-1", Account.token);
        assertTrue(Account.isAgreeUserProtocol);
        assertEquals(0, Account.status);
        assertEquals(28.68f, Account.lat, 0f);
        assertEquals(115.86f, Account.lon, 0f);
        assertEquals("南昌市", Account.areaName);
        assertEquals("13900000001", Account.mobile);
        // ShadowToast keeps the text of the latest toast, which lets showToast be checked without
        // a window.
        MyApplication.showToast("已开启接单");
        assertEquals("已开启接单", ShadowToast.getTextOfLatestToast());

        Account.exit(app);
        // Restarting again after exit means the nulls and status 1 come from what exit left in
        // storage, not from memory.
        restart(app);
        assertNull(Account.token);
        assertNull(Account.mobile);
        assertNull(Account.areaName);
        assertEquals(1, Account.status);
        assertTrue(Account.isAgreeUserProtocol);
    }

    /** CarTypePop shows loads, sizes and volumes through subZeroAndDot: trailing zeros go, whole numbers stay. */
    @Test
    public void amountsLoseTrailingZerosAfterTheDotOnly() {
        // "" + 1500.0 gives "1500.0", so the zero after the dot goes along with the dot; "100" has
        // no dot, so its zeros stay.
        assertEquals("1500", MathUtil.subZeroAndDot("" + 1500.0));
        assertEquals("2.5", MathUtil.subZeroAndDot("2.50"));
        assertEquals("10.05", MathUtil.subZeroAndDot("10.05"));
        // "0.0" reduces to "0", not to an empty string.
        assertEquals("0", MathUtil.subZeroAndDot("" + 0.0));
        assertEquals("100", MathUtil.subZeroAndDot("100"));
    }

    /** A fragment added straight to a container gets firstLoad; a re-created view gets a live presenter. */
    @Test
    public void fragmentOutsideAPagerLoadsOnceAndGetsAPresenterAgainWithItsView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the transaction at once, so the load count can be checked on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, page.loads);

        Presenter first = page.presenter();
        // Detaching destroys the fragment's view and attaching builds it again; the asserts expect
        // the old presenter detached, a new one created, and firstLoad not run a second time.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertTrue(first.detached);
        assertNotSame(first, page.presenter());
        assertFalse(page.presenter().detached);
        assertEquals(1, page.loads);
    }

    /**
     * The user leaves the screen while a tip waits for its 1.2 s close: that close must not run on
     * the dialog of the destroyed screen, whose window is gone on a device.
     */
    @Test
    public void aTipsLateCloseDoesNotRunOnADestroyedScreen() {
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        screen.get().showErrorDialog("密码错误");
        // Each tip is taken as the latest dialog straight after it is shown: the first from an
        // activity, the second from a fragment.
        Dialog screenTip = ShadowDialog.getLatestDialog();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Page page = new Page();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.showTipDialog("请先接单");
        Dialog pageTip = ShadowDialog.getLatestDialog();

        List<Object> closed = new ArrayList<>();
        for (Dialog tip : new Dialog[]{screenTip, pageTip}) {
            // closed::add records any dismissal of either tip.
            tip.setOnDismissListener(closed::add);
        }
        // Both hosts are destroyed before closeTips advances the main looper 1.3 s, past the 1.2 s
        // close delay; an empty list means neither dismissal ran.
        screen.pause().stop().destroy();
        host.pause().stop().destroy();
        Screens.closeTips();
        assertEquals(0, closed.size());
    }

    /**
     * callVideo hands the camera a content URI, as callCamera does (a file URI throws on Android 7+);
     * a drawable whose bounds were never set still draws into its PNG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoGetsAContentUriAndADrawableBecomesItsPicture() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The video path lies under external storage, and the test asserts that the EXTRA_OUTPUT
        // of the started intent uses the content scheme.
        CallSystemApp.callVideo(host, new File(Environment.getExternalStorageDirectory(), "v.mp4").getPath());
        Uri out = shadowOf(host).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());

        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        byte[] png = ImageUtil.drawableToByte(new BitmapDrawable(host.getResources(), red));
        // Pixel (2,2) lies inside the 4x4 bitmap, so it comes out red only if the whole drawable
        // was drawn into the PNG.
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(2, 2));
    }

    /**
     * Does nothing apart from recording detach, which the fragment test reads to see the old
     * presenter released.
     */
    public static class Presenter implements BasePresenter {
        boolean detached;
        public void start() { }
        public void detach() { detached = true; }
        public void addDisposable(Disposable disposable) { }
        public void unDisposable() { }
    }

    /**
     * Uses the fragment_guide_page layout, counts firstLoad calls and exposes the protected
     * presenter field to the tests.
     */
    public static class Page extends BaseFragment<Presenter> {
        int loads;
        @Override protected int getContentLayoutId() { return R.layout.fragment_guide_page; }
        @Override public Presenter initPresenter() { return new Presenter(); }
        @Override protected void firstLoad() { loads++; }
        Presenter presenter() { return presenter; }
    }

    /** MyApplication starts again on the stored data; what memory held before must not matter. */
    private static void restart(Application app) {
        Account.token = "stale";
        Account.isAgreeUserProtocol = false;
        // Status 5 differs from both the saved 0 and the 1 expected after exit, so a stale value
        // cannot pass either check.
        Account.status = 5;
        Account.lat = 1f;
        Account.lon = 1f;
        Account.areaName = "stale";
        Account.mobile = "stale";
        // onCreate is called again on the same Application instance, the one RuntimeEnvironment
        // returned.
        app.onCreate();
    }
}
