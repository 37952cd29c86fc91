/*
 * Extends PopupWindow so that showing it can dim the host screen and dismissing it restores the
 * host's full opacity. The Builder collects content, size, dim level, animation and outside-touch
 * settings and copies them onto a new window in create. The dim level is the one value kept in the
 * subclass, and setHostAlpha reads it on each show and dismiss.
 */
package boby.com.common.dialog.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built with a Builder. With a background level below 1 the host screen is dimmed
 * while the popup shows, and brightened again when it is dismissed.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context context;
    /**
     * 1.0 means no dimming; create overwrites it with the Builder's value.
     */
    private float backGroundLevel = 1.0f;

    private CommonPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims after the popup is placed; with a level of 0.5 the host window's alpha becomes 0.5
        // until dismiss.
        setHostAlpha(backGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setHostAlpha(backGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets to 1.0 rather than to whatever alpha the host had before the popup showed.
        setHostAlpha(1.0f);
    }

    private void setHostAlpha(float alpha) {
        // Returns early when no dimming was asked for, so a level of 1 never touches the host
        // window, and when the context is not an Activity, since a plain Context has no window to
        // get.
        if (backGroundLevel >= 1.0f || !(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Window alpha applies to the whole host window, content included: 0 is fully transparent,
        // 1 opaque.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backGroundLevel = 1.0f;
        /**
         * -1 means not set; create then leaves the platform's default popup animation.
         */
        private int animationStyle = -1;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the host screen while the popup shows, 0 to 1; 1 leaves it as it is.
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * Whether a touch outside the popup closes it; it does unless set to false.
         */
        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.backGroundLevel = backGroundLevel;
            // Because of this check, an explicit -1 behaves the same as never calling
            // setAnimationStyle.
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // A transparent background drawable lets the content view's own background show, and
            // gives the window the background that older platform versions need before an outside
            // touch can close a popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable lets the popup take key events, so the back key closes it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(outsideTouchable);
            return popupWindow;
        }
    }
}
