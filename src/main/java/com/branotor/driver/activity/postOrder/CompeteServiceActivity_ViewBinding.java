/*
 * Binds a CompeteServiceActivity to its layout. errorReport is a field and a click target that
 * calls errorReport, tv_title and tv_serviceName are plain fields, and a tap on submit calls
 * submit. The two clickable views are kept here so that unbind can remove their listeners. unbind
 * also nulls the activity's fields and may run only once.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class CompeteServiceActivity_ViewBinding implements Unbinder {
  private CompeteServiceActivity target;

  private View errorReportView;
  private View submitView;

  /**
   * Looks views up from the window's decor view, so it must run after the content view is set.
   */
  public CompeteServiceActivity_ViewBinding(CompeteServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompeteServiceActivity_ViewBinding(final CompeteServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.errorReport, "field 'errorReport' and method 'errorReport'");
    target.errorReport = Utils.castView(view, R.id.errorReport, "field 'errorReport'", TextView.class);
    errorReportView = view;
    // Debounced, so a quick second tap is dropped instead of calling errorReport twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorReport();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_serviceName = Utils.findRequiredViewAsType(source, R.id.tv_serviceName, "field 'tv_serviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    View view;
    CompeteServiceActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorReport = null;
    target.tv_title = null;
    target.tv_serviceName = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    view = errorReportView;
    errorReportView = null;
    view.setOnClickListener(null);
    view = submitView;
    submitView = null;
    view.setOnClickListener(null);
  }
}
