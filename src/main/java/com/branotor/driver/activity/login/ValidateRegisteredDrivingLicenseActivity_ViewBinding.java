/*
 * Connects the license activity to its layout and releases it afterwards. Binding looks up the
 * eleven text views by id and stores them in the activity's fields. It also puts debounced click
 * listeners on three views, which call nextRegister and the two side-capture methods. unbind nulls
 * the fields, detaches the listeners and drops the target, and it may be called only once.
 */
package com.branotor.driver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class ValidateRegisteredDrivingLicenseActivity_ViewBinding implements Unbinder {
  private ValidateRegisteredDrivingLicenseActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners later.
   */
  private View view2131296898;

  private View view2131296991;

  private View view2131296992;

  @UiThread
  public ValidateRegisteredDrivingLicenseActivity_ViewBinding(
      ValidateRegisteredDrivingLicenseActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateRegisteredDrivingLicenseActivity_ViewBinding(
      final ValidateRegisteredDrivingLicenseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or of another type; the quoted text names
    // the field in that error.
    target.tv_license_number = Utils.findRequiredViewAsType(source, R.id.tv_license_number, "field 'tv_license_number'", TextView.class);
    target.tv_engine_model = Utils.findRequiredViewAsType(source, R.id.tv_engine_model, "field 'tv_engine_model'", TextView.class);
    target.tv_brand_model_number = Utils.findRequiredViewAsType(source, R.id.tv_brand_model_number, "field 'tv_brand_model_number'", TextView.class);
    target.tv_vehicle_identification_code = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_identification_code, "field 'tv_vehicle_identification_code'", TextView.class);
    target.tv_driving_license_owner = Utils.findRequiredViewAsType(source, R.id.tv_driving_license_owner, "field 'tv_driving_license_owner'", TextView.class);
    target.tv_date_register = Utils.findRequiredViewAsType(source, R.id.tv_date_register, "field 'tv_date_register'", TextView.class);
    target.tv_authorized_load = Utils.findRequiredViewAsType(source, R.id.tv_authorized_load, "field 'tv_authorized_load'", TextView.class);
    target.tv_total_mass = Utils.findRequiredViewAsType(source, R.id.tv_total_mass, "field 'tv_total_mass'", TextView.class);
    target.tv_approved_load_quality = Utils.findRequiredViewAsType(source, R.id.tv_approved_load_quality, "field 'tv_approved_load_quality'", TextView.class);
    target.tv_file_number = Utils.findRequiredViewAsType(source, R.id.tv_file_number, "field 'tv_file_number'", TextView.class);
    target.tv_overall_dimension = Utils.findRequiredViewAsType(source, R.id.tv_overall_dimension, "field 'tv_overall_dimension'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'nextRegister'");
    view2131296898 = view;
    // The debouncing listener filters repeated rapid clicks, so nextRegister is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_validate_license_positive, "method 'takeDriverLicensePositivePicture'");
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeDriverLicensePositivePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_validate_license_resver, "method 'takeDriverLicenseReversePicture'");
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeDriverLicenseReversePicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateRegisteredDrivingLicenseActivity target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_license_number = null;
    target.tv_engine_model = null;
    target.tv_brand_model_number = null;
    target.tv_vehicle_identification_code = null;
    target.tv_driving_license_owner = null;
    target.tv_date_register = null;
    target.tv_authorized_load = null;
    target.tv_total_mass = null;
    target.tv_approved_load_quality = null;
    target.tv_file_number = null;
    target.tv_overall_dimension = null;

    // Removing the listeners drops the references they hold to the activity through target.
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
