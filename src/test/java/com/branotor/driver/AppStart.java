package com.branotor.driver;

import android.app.Activity;

import com.branotor.driver.activity.login.LuancherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app under Robolectric against the backend stand-in. It launches the
 * manifest's launcher screen, follows each screen it asks for (the guide on a first run, its
 * pages tapped through, then the login screen; a second launch lets the timer run), and prints
 * each screen's class and saves its picture under target/screens/.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Numbers the pictures 01, 02, … so they sort in the order the screens were shown.
     */
    private int count;

    @Test
    public void start() {
        // Before any screen starts, so the app's base URLs point at the local server.
        Screens.backend();
        Activity launcher = show(Screens.start(LuancherActivity.class));
        // Fails if the launcher started no screen.
        Activity guide = show(Screens.follow(launcher));
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewPager);
        // Page 0 was already saved by show(guide) above, so paging starts at 1.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            Screens.idle();
            // The same activity, saved once per page.
            show(guide);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View enter = pager.getChildAt(i).findViewById(R.id.text);
            // Only the visible entry button is clicked. Pages kept off screen by the pager also
            // hold one.
            if (enter.isShown()) {
                enter.performClick();
            }
        }
        Screens.idle();
        // The screen the guide opens after its entry button is clicked.
        show(Screens.follow(guide));

        // A fresh launcher in the same process: this run goes down the timer path.
        Activity again = show(Screens.start(LuancherActivity.class));
        // Advances the looper clock 3 seconds so delayed posts run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        show(Screens.follow(again));
    }

    private Activity show(Activity activity) {
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        // Prints the picture's path so each screen can be found after the run.
        System.out.println("screen " + name + " -> " + Screens.snap(activity, name).getPath());
        return activity;
    }
}
