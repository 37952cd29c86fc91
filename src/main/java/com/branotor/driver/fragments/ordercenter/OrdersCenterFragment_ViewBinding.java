/*
 * Fills the fragment's refresh layout and list fields from views found by id under the given root,
 * and clears both on unbind so the fragment no longer holds those views. Each lookup fails with an
 * error naming the field if the view is missing or has another type.
 */
package com.branotor.driver.fragments.ordercenter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.branotor.driver.R;

public class OrdersCenterFragment_ViewBinding implements Unbinder {
  private OrdersCenterFragment target;

  @UiThread
  public OrdersCenterFragment_ViewBinding(OrdersCenterFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrdersCenterFragment target = this.target;
    // Unbind works only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
