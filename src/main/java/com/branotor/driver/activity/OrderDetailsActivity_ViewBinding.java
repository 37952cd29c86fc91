/*
 * Connects OrderDetailsActivity's views to its fields and click methods by looking up each id in a
 * root view, and undoes all of it in unbind. The constructor fills the activity's fields and keeps
 * its own references to the four clickable views. unbind nulls the fields and uses those
 * references to detach the listeners. Binding runs once per activity, and unbind may run at most
 * once after it.
 */
package com.branotor.driver.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

/**
 * Binds the order summary, the cargo container, the flow list and the action buttons of
 * OrderDetailsActivity, and sends the taps on the map, abnormal report, start-service and
 * service-address buttons to mapShow, abnormalReport, openOrderServer and switchServerAddress.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind uses null to detect a second call.
   */
  private OrderDetailsActivity target;

  /**
   * These references exist so unbind can remove the listeners, and tv_map has no activity field to
   * reach it by.
   */
  private View tv_abnormal_reportView;
  private View tv_open_orderView;
  private View tv_switch_server_addressView;
  private View tv_mapView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the decor view, so the content layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that ids are looked up in; a missing id makes the lookup throw, naming the
   * field or method from the description string.
   */
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.rv_details = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rv_details'", RecyclerView.class);
    target.ll_details = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'll_details'", LinearLayout.class);
    target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_totalGoods = Utils.findRequiredViewAsType(source, R.id.tv_totalGoods, "field 'tv_totalGoods'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // findRequiredView and castView are separate steps here because one view serves both a field
    // and a click method; the cast throws if the layout's view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_abnormal_report, "field 'tv_abnormal_report' and method 'abnormalReport'");
    target.tv_abnormal_report = Utils.castView(view, R.id.tv_abnormal_report, "field 'tv_abnormal_report'", TextView.class);
    tv_abnormal_reportView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one double tap opens one screen or
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abnormalReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_order, "field 'tv_open_order' and method 'openOrderServer'");
    target.tv_open_order = Utils.castView(view, R.id.tv_open_order, "field 'tv_open_order'", TextView.class);
    tv_open_orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrderServer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_server_address, "field 'tv_switch_server_address' and method 'switchServerAddress'");
    target.tv_switch_server_address = Utils.castView(view, R.id.tv_switch_server_address, "field 'tv_switch_server_address'", TextView.class);
    tv_switch_server_addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchServerAddress();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The map button only gets a click handler; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_map, "method 'mapShow'");
    tv_mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mapShow();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the check above fires on any later call.
    this.target = null;

    target.rv_details = null;
    target.ll_details = null;
    target.tv_orderNo = null;
    target.tv_type = null;
    target.tv_totalGoods = null;
    target.tv_total_price = null;
    target.tv_abnormal_report = null;
    target.tv_open_order = null;
    target.tv_switch_server_address = null;
    target.nestedScrollView = null;

    // Detaching the listeners stops a late tap from calling into an activity whose fields are
    // already null.
    tv_abnormal_reportView.setOnClickListener(null);
    tv_abnormal_reportView = null;
    tv_open_orderView.setOnClickListener(null);
    tv_open_orderView = null;
    tv_switch_server_addressView.setOnClickListener(null);
    tv_switch_server_addressView = null;
    tv_mapView.setOnClickListener(null);
    tv_mapView = null;
  }
}
