/*
 * Drives the launch screen under Robolectric along its two routes: a clean first run that passes
 * through the guide pager into the login screen, and a second start with a token saved in storage
 * that goes straight to the main screen. Each test begins from the shared stub backend and a
 * logged-out account set in setUp. Each test reaches the next screen by calling Screens.follow on
 * the activity that started it.
 */
package com.branotor.driver.jobs;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branotor.driver.MainActivity;
import com.branotor.driver.R;
import com.branotor.driver.Screens;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.login.GuidePageActivity;
import com.branotor.driver.activity.login.LoginAcitivity2;
import com.branotor.driver.activity.login.LuancherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch job: the first run shows the guide, then login; a later run with a saved token opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // The returned server is not kept here; the second test calls Screens.backend() again to
        // register a driver through it.
        Screens.backend();
        // Logging out first means neither test inherits a token from the other, so the launcher in
        // the first test sees no saved login.
        Account.exit(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunReachesTheGuideThenLogin() {
        // Screens.follow opens whatever the launcher started; on a first run that must be the
        // guide, not login.
        Activity guide = Screens.follow(Screens.start(LuancherActivity.class));
        assertEquals(GuidePageActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Jumps without animation to page index 2, where the loop below expects a shown R.id.text
        // view to act as the enter button.
        pager.setCurrentItem(2, false);
        Screens.idle();
        View enter = null;
        // A ViewPager keeps neighbouring pages as children too, so only a child whose R.id.text is
        // actually shown is taken; if several are shown the last one wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View text = pager.getChildAt(i).findViewById(R.id.text);
            if (text.isShown()) {
                enter = text;
            }
        }
        enter.performClick();
        Screens.idle();
        assertEquals(LoginAcitivity2.class, Screens.follow(guide).getClass());
        // The guide must also finish itself, so it is not left under the login screen.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunWithASavedTokenReachesTheMainScreen() {
        Screens.start(LuancherActivity.class);              // the first run
        // The number is 135 plus eight digits from nanoTime, so repeated runs against one backend
        // most likely get different numbers; e.g. nanoTime ending 123456789 gives 23456789 and the
        // number 13523456789.
        Account.token = Screens.backend().addDriver(String.format("135%08d", System.nanoTime() % 100000000L), "pw", "南昌市");
        Account.save(RuntimeEnvironment.getApplication());
        // Clearing the in-memory token after saving means the main screen can only be reached if
        // the restart reads the token back from storage.
        Account.token = null;
        RuntimeEnvironment.getApplication().onCreate();     // the app starts again

        Activity launcher = Screens.start(LuancherActivity.class);
        // Advances the main looper by three seconds so the launcher's delayed work runs before the
        // next screen is followed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);        // as the driver grants them on the main screen
        Activity main = Screens.follow(launcher);
        assertEquals(MainActivity.class, main.getClass());
        // la_content being shown confirms the main screen built its content, not just that the
        // activity was created.
        assertTrue(main.findViewById(R.id.la_content).isShown());
    }
}
