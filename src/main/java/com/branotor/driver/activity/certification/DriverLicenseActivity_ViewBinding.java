/*
 * Connects DriverLicenseActivity to its layout: looks up the four image and link views, assigns
 * them to the activity's fields, and routes their clicks to selectIDCardFont,
 * reUploadDriverLicense, selectIDCardBack and reUploadDriverLicenseBack. The commit button gets
 * only a click that calls submit. unbind undoes all of this once: it clears the fields and
 * listeners and drops the activity reference.
 */
package com.branotor.driver.activity.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class DriverLicenseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is nulled there; a null value marks the binding as already
   * cleared.
   */
  private DriverLicenseActivity target;

  /**
   * The bound views are kept so unbind can remove their click listeners.
   */
  private View iv_driverLicenseView;
  private View tv_reUploadDriverLicenseView;
  private View iv_driverLicenseBackView;
  private View tv_reUploadDriverLicenseBackView;
  private View tv_commitView;

  public DriverLicenseActivity_ViewBinding(DriverLicenseActivity target) {
    // Uses the window's decor view as the root, so the layout must already be inflated.
    // findRequiredView fails if any of these ids is absent.
    this(target, target.getWindow().getDecorView());
  }

  public DriverLicenseActivity_ViewBinding(final DriverLicenseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_driverLicense, "field 'iv_driverLicense' and method 'selectIDCardFont'");
    target.iv_driverLicense = Utils.castView(view, R.id.iv_driverLicense, "field 'iv_driverLicense'", ImageView.class);
    iv_driverLicenseView = view;
    // The debouncing listener ignores a second click that arrives before it resets, which keeps a
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIDCardFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reUploadDriverLicense, "field 'tv_reUploadDriverLicense' and method 'reUploadDriverLicense'");
    target.tv_reUploadDriverLicense = Utils.castView(view, R.id.tv_reUploadDriverLicense, "field 'tv_reUploadDriverLicense'", TextView.class);
    tv_reUploadDriverLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reUploadDriverLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driverLicenseBack, "field 'iv_driverLicenseBack' and method 'selectIDCardBack'");
    target.iv_driverLicenseBack = Utils.castView(view, R.id.iv_driverLicenseBack, "field 'iv_driverLicenseBack'", ImageView.class);
    iv_driverLicenseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIDCardBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reUploadDriverLicenseBack, "field 'tv_reUploadDriverLicenseBack' and method 'reUploadDriverLicenseBack'");
    target.tv_reUploadDriverLicenseBack = Utils.castView(view, R.id.tv_reUploadDriverLicenseBack, "field 'tv_reUploadDriverLicenseBack'", TextView.class);
    tv_reUploadDriverLicenseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reUploadDriverLicenseBack();
      }
    });
    // tv_commit has no activity field, only a click that calls submit.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'submit'");
    tv_commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    DriverLicenseActivity target = this.target;
    // Calling unbind a second time throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so it must not call refreshView or show crop
    // results once unbound.
    target.iv_driverLicense = null;
    target.tv_reUploadDriverLicense = null;
    target.iv_driverLicenseBack = null;
    target.tv_reUploadDriverLicenseBack = null;

    iv_driverLicenseView.setOnClickListener(null);
    iv_driverLicenseView = null;
    tv_reUploadDriverLicenseView.setOnClickListener(null);
    tv_reUploadDriverLicenseView = null;
    iv_driverLicenseBackView.setOnClickListener(null);
    iv_driverLicenseBackView = null;
    tv_reUploadDriverLicenseBackView.setOnClickListener(null);
    tv_reUploadDriverLicenseBackView = null;
    tv_commitView.setOnClickListener(null);
    tv_commitView = null;
  }
}
