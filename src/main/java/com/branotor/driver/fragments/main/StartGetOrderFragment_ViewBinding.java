/*
 * Binds a StartGetOrderFragment to the views found under a source view and routes their clicks
 * back to it. The constructor looks up each required view by id, assigns the typed views to the
 * fragment's fields, and attaches debounced listeners that call startGetOrder, stopGetOrder,
 * selectCity and activityCenter. The four View fields keep the clickable views so that unbind can
 * detach their listeners later. The constructor must run before the fragment reads these fields,
 * and unbind may run only once, because it clears the fields and listeners it set.
 */
package com.branotor.driver.fragments.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class StartGetOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and a second unbind uses that to
   * detect the repeat call.
   */
  private StartGetOrderFragment target;

  /**
   * Held here, not read back from the fragment, because unbind nulls the fragment's fields before
   * it detaches the listeners.
   */
  private View startGetOrderView;

  private View stopGetOrderView;

  private View selectCityView;

  private View activityCenterView;

  public StartGetOrderFragment_ViewBinding(final StartGetOrderFragment target, View source) {
    this.target = target;

    // A required lookup fails with an exception that quotes the description string if the id is
    // absent from the layout or the view has another type.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.getOrderIndicator = Utils.findRequiredView(source, R.id.getOrderIndicator, "field 'getOrderIndicator'");
    View view;
    // One lookup serves both the field and the click listener, so the description names both for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.tv_startGetOrder, "field 'tv_startGetOrder' and method 'startGetOrder'");
    target.tv_startGetOrder = Utils.castView(view, R.id.tv_startGetOrder, "field 'tv_startGetOrder'", TextView.class);
    startGetOrderView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // fast double tap calls startGetOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGetOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stopGetOrder, "field 'tv_stopGetOrder' and method 'stopGetOrder'");
    target.tv_stopGetOrder = Utils.castView(view, R.id.tv_stopGetOrder, "field 'tv_stopGetOrder'", TextView.class);
    stopGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopGetOrder();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // selectCity and activityCenter have no fragment field, so this binding holds the only
    // reference it needs to unregister their listeners.
    view = Utils.findRequiredView(source, R.id.selectCity, "method 'selectCity'");
    selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.activityCenter, "method 'activityCenter'");
    activityCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityCenter();
      }
    });
  }

  @Override
  public void unbind() {
    StartGetOrderFragment target = this.target;
    // Reading target into a local first lets the fields be cleared even after this.target is
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.mTabLayout = null;
    target.getOrderIndicator = null;
    target.tv_startGetOrder = null;
    target.tv_stopGetOrder = null;
    target.viewPager = null;

    // Each anonymous listener captures the fragment, so clearing it stops the views from keeping
    // the fragment reachable after unbind.
    startGetOrderView.setOnClickListener(null);
    startGetOrderView = null;
    stopGetOrderView.setOnClickListener(null);
    stopGetOrderView = null;
    selectCityView.setOnClickListener(null);
    selectCityView = null;
    activityCenterView.setOnClickListener(null);
    activityCenterView = null;
  }
}
