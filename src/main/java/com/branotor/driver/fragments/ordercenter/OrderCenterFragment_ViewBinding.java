/*
 * Binds OrderCenterFragment's refresh layout, list and jump button from a source view, and makes a
 * debounced click on the button call toCurrentOrder. unbind nulls the three fields, detaches the
 * click listener and throws if the bindings were already cleared.
 */
package com.branotor.driver.fragments.ordercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.branotor.driver.R;

public class OrderCenterFragment_ViewBinding implements Unbinder {
  private OrderCenterFragment target;

  /**
   * Kept so unbind can detach the listener after it has nulled the fragment's tv_tocurrentorder
   * field.
   */
  private View toCurrentOrderView;

  public OrderCenterFragment_ViewBinding(final OrderCenterFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    View view;
    // One lookup supplies both the TextView field and the click target, and the description names
    // both for a missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_tocurrentorder, "field 'tv_tocurrentorder' and method 'toCurrentOrder'");
    target.tv_tocurrentorder = Utils.castView(view, R.id.tv_tocurrentorder, "field 'tv_tocurrentorder'", TextView.class);
    toCurrentOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCurrentOrder();
      }
    });
  }

  @Override
  public void unbind() {
    OrderCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rv_content = null;
    target.tv_tocurrentorder = null;

    // The listener captures the fragment, so clearing it stops the view from keeping the fragment
    // reachable.
    toCurrentOrderView.setOnClickListener(null);
    toCurrentOrderView = null;
  }
}
