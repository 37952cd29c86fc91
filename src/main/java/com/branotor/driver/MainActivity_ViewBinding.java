/*
 * Binds MainActivity's six tab icon and text views, and routes clicks on the three tab containers
 * to getOrder, orderDetails and mine. Clicks go through DebouncingOnClickListener, which drops
 * rapid repeat taps. unbind undoes every binding: it nulls the fields and removes the listeners.
 */
package com.branotor.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind sets it to null and uses that to detect a second call.
   */
  private MainActivity target;

  /**
   * Tab containers are kept only so unbind can detach their click listeners.
   */
  private View view2131296764;

  private View view2131296767;

  private View view2131296766;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the view is missing or has
    // the wrong type.
    target.iv_getOrder = Utils.findRequiredViewAsType(source, R.id.iv_getOrder, "field 'iv_getOrder'", ImageView.class);
    target.tv_getOrder = Utils.findRequiredViewAsType(source, R.id.tv_getOrder, "field 'tv_getOrder'", TextView.class);
    target.iv_orderDetails = Utils.findRequiredViewAsType(source, R.id.iv_orderDetails, "field 'iv_orderDetails'", ImageView.class);
    target.tv_orderDetails = Utils.findRequiredViewAsType(source, R.id.tv_orderDetails, "field 'tv_orderDetails'", TextView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_getOrder, "method 'getOrder'");
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_orderDetails, "method 'orderDetails'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "method 'mine'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mine();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_getOrder = null;
    target.tv_getOrder = null;
    target.iv_orderDetails = null;
    target.tv_orderDetails = null;
    target.iv_mine = null;
    target.tv_mine = null;

    // Removing the listeners drops their references to target.
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
