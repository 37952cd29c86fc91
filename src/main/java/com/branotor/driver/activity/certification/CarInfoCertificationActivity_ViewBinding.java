/*
 * Connects CarInfoCertificationActivity's vehicle form to its fields and click methods by id in a
 * root view, and reverses that in unbind. The constructor assigns each view field, wraps seven
 * taps in debounced listeners that call the activity, and keeps its own reference to each
 * clickable view. unbind nulls the fields and removes those listeners. Lookups run in a fixed
 * order and stop with an exception at the first missing or mistyped view.
 */
package com.branotor.driver.activity.certification;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

/**
 * Binds the vehicle fields and photos of CarInfoCertificationActivity and sends the photo taps to
 * carFront, carSide, carRear, companyAuth and poweOfAttorney, the own-car mark to isUserCarClick
 * and the commit button to submit.
 */
public class CarInfoCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding and null after unbind, which lets a second unbind call be
   * reported with IllegalStateException.
   */
  private CarInfoCertificationActivity target;

  /**
   * Held only for unbind; tv_commitView is the only way back to the commit view, since no activity
   * field holds it.
   */
  private View rb_isUserCarView;
  private View iv_carView;
  private View iv_car2View;
  private View iv_car3View;
  private View iv_companyAuthView;
  private View iv_poweOfAttorneyView;
  private View tv_commitView;

  public CarInfoCertificationActivity_ViewBinding(CarInfoCertificationActivity target) {
    // Uses the decor view, so the content layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source, and the quoted description names
   * the field or method that needed it.
   */
  public CarInfoCertificationActivity_ViewBinding(final CarInfoCertificationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_isUserCar, "field 'rb_isUserCar' and method 'isUserCarClick'");
    // Cast to ImageView, so the view behind this id must be an ImageView or a subclass of it,
    // whatever its id suggests.
    target.rb_isUserCar = Utils.castView(view, R.id.rb_isUserCar, "field 'rb_isUserCar'", ImageView.class);
    rb_isUserCarView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not flip the mark
    // twice or open the photo dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isUserCarClick();
      }
    });
    // Bound as TextView, so the layout may hold an EditText or any other TextView subclass here.
    target.et_carNum = Utils.findRequiredViewAsType(source, R.id.et_carNum, "field 'et_carNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'iv_car' and method 'carFront'");
    target.iv_car = Utils.castView(view, R.id.iv_car, "field 'iv_car'", ImageView.class);
    iv_carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car2, "field 'iv_car2' and method 'carSide'");
    target.iv_car2 = Utils.castView(view, R.id.iv_car2, "field 'iv_car2'", ImageView.class);
    iv_car2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carSide();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car3, "field 'iv_car3' and method 'carRear'");
    target.iv_car3 = Utils.castView(view, R.id.iv_car3, "field 'iv_car3'", ImageView.class);
    iv_car3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carRear();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_companyAuth, "field 'iv_companyAuth' and method 'companyAuth'");
    target.iv_companyAuth = Utils.castView(view, R.id.iv_companyAuth, "field 'iv_companyAuth'", ImageView.class);
    iv_companyAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.companyAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_poweOfAttorney, "field 'iv_poweOfAttorney' and method 'poweOfAttorney'");
    target.iv_poweOfAttorney = Utils.castView(view, R.id.iv_poweOfAttorney, "field 'iv_poweOfAttorney'", ImageView.class);
    iv_poweOfAttorneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.poweOfAttorney();
      }
    });
    // Only bound as a field; no click method is attached to it here.
    target.rb_isConpanyCar = Utils.findRequiredViewAsType(source, R.id.rb_isConpanyCar, "field 'rb_isConpanyCar'", AppCompatRadioButton.class);
    target.et_load = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'et_load'", TextView.class);
    target.et_volume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'et_volume'", TextView.class);
    target.et_long = Utils.findRequiredViewAsType(source, R.id.et_long, "field 'et_long'", TextView.class);
    target.et_with = Utils.findRequiredViewAsType(source, R.id.et_with, "field 'et_with'", TextView.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", TextView.class);
    // Kept as a plain View with no cast, so any view type works for this id.
    target.ll_isuUerCar = Utils.findRequiredView(source, R.id.ll_isuUerCar, "field 'll_isuUerCar'");
    target.tv_carType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tv_carType'", TextView.class);
    // Looked up only for its click; a missing tv_commit still throws, and the message names the
    // method.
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
    CarInfoCertificationActivity target = this.target;
    // A second unbind throws here rather than failing later on the already-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_isUserCar = null;
    target.et_carNum = null;
    target.iv_car = null;
    target.iv_car2 = null;
    target.iv_car3 = null;
    target.iv_companyAuth = null;
    target.iv_poweOfAttorney = null;
    target.rb_isConpanyCar = null;
    target.et_load = null;
    target.et_volume = null;
    target.et_long = null;
    target.et_with = null;
    target.et_height = null;
    target.ll_isuUerCar = null;
    target.tv_carType = null;

    // Listeners are removed so a tap after unbind cannot reach the activity through the target
    // each listener captured.
    rb_isUserCarView.setOnClickListener(null);
    rb_isUserCarView = null;
    iv_carView.setOnClickListener(null);
    iv_carView = null;
    iv_car2View.setOnClickListener(null);
    iv_car2View = null;
    iv_car3View.setOnClickListener(null);
    iv_car3View = null;
    iv_companyAuthView.setOnClickListener(null);
    iv_companyAuthView = null;
    iv_poweOfAttorneyView.setOnClickListener(null);
    iv_poweOfAttorneyView = null;
    tv_commitView.setOnClickListener(null);
    tv_commitView = null;
  }
}
