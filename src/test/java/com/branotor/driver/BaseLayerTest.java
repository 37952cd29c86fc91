package com.branotor.driver;

import android.app.Application;

import com.branotor.driver.account.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import boby.com.common.utils.MathUtil;
import boby.com.common.utils.SharePreUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What every job rests on among the base classes: the launch flag and the signed-in driver kept
 * across a restart of the app, and the amounts the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void launchFlagAndAccountSurviveARestartAndExitKeepsOnlyTheAgreement() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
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

        restart(app);
        assertFalse(SharePreUtils.getBoolean(app, "isFirstLuancher", true));
        assertEquals("t-1", Account.token);
        assertTrue(Account.isAgreeUserProtocol);
        assertEquals(0, Account.status);
        assertEquals(28.68f, Account.lat, 0f);
        assertEquals(115.86f, Account.lon, 0f);
        assertEquals("南昌市", Account.areaName);
        assertEquals("13900000001", Account.mobile);
        MyApplication.showToast("已开启接单");
        assertEquals("已开启接单", ShadowToast.getTextOfLatestToast());

        Account.exit(app);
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
        assertEquals("1500", MathUtil.subZeroAndDot("" + 1500.0));
        assertEquals("2.5", MathUtil.subZeroAndDot("2.50"));
        assertEquals("10.05", MathUtil.subZeroAndDot("10.05"));
        assertEquals("0", MathUtil.subZeroAndDot("" + 0.0));
        assertEquals("100", MathUtil.subZeroAndDot("100"));
    }

    /** MyApplication starts again on the stored data; what memory held before must not matter. */
    private static void restart(Application app) {
        Account.token = "stale";
        Account.isAgreeUserProtocol = false;
        Account.status = 5;
        Account.lat = 1f;
        Account.lon = 1f;
        Account.areaName = "stale";
        Account.mobile = "stale";
        app.onCreate();
    }
}
