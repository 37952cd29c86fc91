/*
 * Connects OrderPointListMapActivity's view fields to views found by id under a root view, and
 * routes taps on the call and navigation buttons to callPhone and pointNavigation. unbind undoes
 * both and may run only once.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.branotor.driver.R;

public class OrderPointListMapActivity_ViewBinding implements Unbinder {
  private OrderPointListMapActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296823;

  private View view2131296896;

  public OrderPointListMapActivity_ViewBinding(OrderPointListMapActivity target) {
    // Uses the activity's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPointListMapActivity_ViewBinding(final OrderPointListMapActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // message names the field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", TextureMapView.class);
    target.ll_point_detail = Utils.findRequiredViewAsType(source, R.id.ll_point_detail, "field 'll_point_detail'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_contactPeople = Utils.findRequiredViewAsType(source, R.id.tv_contactPeople, "field 'tv_contactPeople'", TextView.class);
    target.tv_contactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contactPhone, "field 'tv_contactPhone'", TextView.class);
    target.ll_gooldsInfo = Utils.findRequiredViewAsType(source, R.id.ll_gooldsInfo, "field 'll_gooldsInfo'", LinearLayout.class);
    target.tv_goods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    target.ll_note = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'll_note'", LinearLayout.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'callPhone'");
    view2131296823 = view;
    // Debouncing drops repeated taps that arrive before the first one has been handled, so a
    // double tap opens the dialer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'pointNavigation'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pointNavigation();
      }
    });
  }

  @Override
  public void unbind() {
    OrderPointListMapActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views after unbinding.
    target.mapView = null;
    target.ll_point_detail = null;
    target.tv_address = null;
    target.tv_contactPeople = null;
    target.tv_contactPhone = null;
    target.ll_gooldsInfo = null;
    target.tv_goods = null;
    target.ll_note = null;
    target.tv_note = null;

    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
