/*
 * Connects StartServiceActivity's fields to views found by id under a root view and wires taps on
 * errorReport, selectService and submit to the methods of the same names. unbind removes those
 * listeners, clears the fields, and may run only once.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class StartServiceActivity_ViewBinding implements Unbinder {
  private StartServiceActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131296394;

  private View view2131296726;

  private View view2131296761;

  public StartServiceActivity_ViewBinding(StartServiceActivity target) {
    // Uses the activity's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public StartServiceActivity_ViewBinding(final StartServiceActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both as the errorReport field, after the cast to TextView, and as its
    // click target.
    view = Utils.findRequiredView(source, R.id.errorReport, "field 'errorReport' and method 'errorReport'");
    target.errorReport = Utils.castView(view, R.id.errorReport, "field 'errorReport'", TextView.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorReport();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_serviceType = Utils.findRequiredViewAsType(source, R.id.tv_serviceType, "field 'tv_serviceType'", TextView.class);
    target.iv_arraw = Utils.findRequiredViewAsType(source, R.id.iv_arraw, "field 'iv_arraw'", ImageView.class);
    // selectService is stored on the activity because it is the anchor below which the popup drops
    // down.
    view = Utils.findRequiredView(source, R.id.selectService, "field 'selectService' and method 'selectService'");
    target.selectService = view;
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectService();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    StartServiceActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorReport = null;
    target.tv_title = null;
    target.tv_serviceType = null;
    target.iv_arraw = null;
    target.selectService = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
