/*
 * Assigns CenterActivityActivity's refresh layout and list fields by view id, and clears them
 * again when unbind is called.
 */
package com.branotor.driver.activity.activityCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.branotor.driver.R;

public class CenterActivityActivity_ViewBinding implements Unbinder {
  private CenterActivityActivity target;

  @UiThread
  public CenterActivityActivity_ViewBinding(CenterActivityActivity target) {
    // Uses the window's decor view as the root, so ids from the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterActivityActivity_ViewBinding(CenterActivityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type. The quoted text
    // names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterActivityActivity target = this.target;
    // Unbinding can happen only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches any repeated call.
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
