package boby.com.common.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtil {

    public static void setViewShowAnimator(View view) {
        setViewShowAnimator(view, 300, 180f);
    }

    /**
     * location is the end rotation in degrees; the view spins from 0 to it.
     */
    public static void setViewShowAnimator(View view, long duration, float location) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, location);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public static void setViewDismissAnimator(View view) {
        setViewDismissAnimator(view, 300, 180f);
    }


    /**
     * Reverses the show animation, rotating from location back to 0 degrees.
     */
    public static void setViewDismissAnimator(View view, long duration, float location) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", location, 0f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();

    }
}
