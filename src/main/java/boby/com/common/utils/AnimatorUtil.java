package boby.com.common.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtil {

    public static void setViewShowAnimator(View view) {
        setViewShowAnimator(view, 300, 180f);
    }

    /**
     * rotation is the end angle in degrees; the view spins from 0 to it.
     */
    public static void setViewShowAnimator(View view, long duration, float rotation) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, rotation);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public static void setViewDismissAnimator(View view) {
        setViewDismissAnimator(view, 300, 180f);
    }


    /**
     * Reverses the show animation, rotating from the given angle back to 0 degrees.
     */
    public static void setViewDismissAnimator(View view, long duration, float rotation) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", rotation, 0f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();

    }
}
