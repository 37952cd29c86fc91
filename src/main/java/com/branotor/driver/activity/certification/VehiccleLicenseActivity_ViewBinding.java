/*
 * Binds VehiccleLicenseActivity's license views and routes their clicks to its methods, starting
 * from a root view. Four views are stored in activity fields and each gets a listener. The front
 * and back images call selectIDCardFont and selectIDCardBack. The two re-upload texts call the
 * matching reUpload methods. The commit button only gets a click listener to submit(). The binding
 * keeps its own reference to each view with a listener, and unbind() may run only once.
 */
package com.branotor.driver.activity.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class VehiccleLicenseActivity_ViewBinding implements Unbinder {
  private VehiccleLicenseActivity target;

  private View fontView;

  private View reUploadFontView;

  private View backView;

  private View reUploadBackView;

  private View commitView;

  public VehiccleLicenseActivity_ViewBinding(VehiccleLicenseActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VehiccleLicenseActivity_ViewBinding(final VehiccleLicenseActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with this description if the layout lacks the id; the click opens either
    // a preview or the photo source dialog, depending on the intent URL.
    view = Utils.findRequiredView(source, R.id.iv_vehicleLicense, "field 'iv_vehicleLicense' and method 'selectIDCardFont'");
    target.iv_vehicleLicense = Utils.castView(view, R.id.iv_vehicleLicense, "field 'iv_vehicleLicense'", ImageView.class);
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIDCardFont();
      }
    });
    // The re-upload text goes straight to the source dialog for the front side, bypassing the
    // preview check.
    view = Utils.findRequiredView(source, R.id.tv_reUploadVehicleLicense, "field 'tv_reUploadVehicleLicense' and method 'reUploadVehicleLicense'");
    target.tv_reUploadVehicleLicense = Utils.castView(view, R.id.tv_reUploadVehicleLicense, "field 'tv_reUploadVehicleLicense'", TextView.class);
    reUploadFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reUploadVehicleLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vehicleLicenseBack, "field 'iv_vehicleLicenseBack' and method 'selectIDCardBack'");
    target.iv_vehicleLicenseBack = Utils.castView(view, R.id.iv_vehicleLicenseBack, "field 'iv_vehicleLicenseBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIDCardBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reUploadVehicleLicenseBack, "field 'tv_reUploadVehicleLicenseBack' and method 'reUploadVehicleLicenseBack'");
    target.tv_reUploadVehicleLicenseBack = Utils.castView(view, R.id.tv_reUploadVehicleLicenseBack, "field 'tv_reUploadVehicleLicenseBack'", TextView.class);
    reUploadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reUploadVehicleLicenseBack();
      }
    });
    // Only a click handler is attached here, with no activity field for this view.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'submit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    VehiccleLicenseActivity target = this.target;
    // Guards against a second unbind(), since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_vehicleLicense = null;
    target.tv_reUploadVehicleLicense = null;
    target.iv_vehicleLicenseBack = null;
    target.tv_reUploadVehicleLicenseBack = null;

    // Removing the listeners releases their captured reference to the activity.
    fontView.setOnClickListener(null);
    fontView = null;
    reUploadFontView.setOnClickListener(null);
    reUploadFontView = null;
    backView.setOnClickListener(null);
    backView = null;
    reUploadBackView.setOnClickListener(null);
    reUploadBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
