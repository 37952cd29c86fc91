package boby.com.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open screens: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy, so screens can be finished by class from anywhere.
 */
public class ActivityManager {
    /**
     * Created on first call and kept for the life of the process.
     */
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    /**
     * synchronized, so two threads calling at once still get one instance.
     */
    public static synchronized ActivityManager getAppInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and an activity already listed are ignored, so a second add leaves one entry and
        // one remove clears it.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // A copy, because finishing leads to removeActivity.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact runtime class, so a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Sets the result on every open screen of the given class, then finishes it.
     */
    public void finishActivity(Class<?> cls, int resultCode) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.setResult(resultCode);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen except those of the given class.
     */
    public void finishActivityBut(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
