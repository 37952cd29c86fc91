/*
 * Subclass content and height are read in this constructor, which runs before any subclass field
 * initialisers, so initContentView and initHeight cannot rely on those fields. Each show first
 * adds a separate full-screen translucent view through the WindowManager, tied to the parent's
 * window. dismiss removes that view before the popup closes. maskView is the state shared between
 * the two, and it ensures that at most one mask exists at a time.
 */
package com.branotor.driver.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-width popup that lays a dimming mask over its screen while it shows. Subclasses give the
 * content view and the height; both are asked for in the constructor.
 */
public abstract class BasePopupWindowWithMask extends PopupWindow {
    protected Context context;
    private WindowManager windowManager;
    private View maskView;

    public BasePopupWindowWithMask(Context context) {
        super(context);
        this.context = context;
        // Kept so that the same WindowManager adds the mask and removes it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setContentView(initContentView());
        setHeight(initHeight());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable with a non-null background lets a tap outside or
        // the back key close the popup. That close goes through dismiss, so the mask is removed as
        // well.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract View initContentView();

    protected abstract int initHeight();

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The mask is added before the popup so that the popup lies above it.
        addMask(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addMask(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        removeMask();
        super.dismiss();
    }

    private void addMask(IBinder token) {
        // Showing again while a mask is up does not add a second one.
        if (maskView != null) return;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The anchor's window token attaches the mask panel to that activity window.
        params.token = token;
        // Not focusable, so keys and focus stay with the popup rather than the mask.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        maskView = new View(context);
        // An alpha of 0x7f, which is 127 of 255, gives black at about half opacity.
        maskView.setBackgroundColor(0x7f000000);
        windowManager.addView(maskView, params);
    }

    private void removeMask() {
        if (maskView != null) {
            // The mask is removed synchronously, so it is gone before the popup itself closes.
            // Clearing the field lets the next show add a fresh mask.
            windowManager.removeViewImmediate(maskView);
            maskView = null;
        }
    }
}
