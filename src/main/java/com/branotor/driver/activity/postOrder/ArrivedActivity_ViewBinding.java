/*
 * Binds an ArrivedActivity to its layout. errorReport is both a field and a click target that
 * calls errorReport, tv_title is a plain field, and a tap on the submit button calls submit. Both
 * clickable views are held here so that unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class ArrivedActivity_ViewBinding implements Unbinder {
  private ArrivedActivity target;

  private View errorReportView;
  private View submitView;

  /**
   * Starts the lookups at the window's decor view, so the layout must be set first.
   */
  public ArrivedActivity_ViewBinding(ArrivedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrivedActivity_ViewBinding(final ArrivedActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the id is missing; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.errorReport, "field 'errorReport' and method 'errorReport'");
    target.errorReport = Utils.castView(view, R.id.errorReport, "field 'errorReport'", TextView.class);
    errorReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorReport();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // Debounced, so a quick double tap calls submit only once.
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
    ArrivedActivity target = this.target;
    // Throws if unbind already ran, since target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorReport = null;
    target.tv_title = null;

    view = errorReportView;
    errorReportView = null;
    view.setOnClickListener(null);
    view = submitView;
    submitView = null;
    view.setOnClickListener(null);
  }
}
