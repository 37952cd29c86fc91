/*
 * Assigns OrderCenterFragment2's refresh layout and list views from a source view, and unbind
 * nulls them again. The views must be present with the right types or the lookups throw. unbind
 * works only once and then throws if called again.
 */
package com.branotor.driver.fragments.ordercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.branotor.driver.R;

public class OrderCenterFragment2_ViewBinding implements Unbinder {
  private OrderCenterFragment2 target;

  public OrderCenterFragment2_ViewBinding(OrderCenterFragment2 target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderCenterFragment2 target = this.target;
    // target is null after the first unbind, so a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rv_content = null;
  }
}
