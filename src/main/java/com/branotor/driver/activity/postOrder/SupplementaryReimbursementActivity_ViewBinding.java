/*
 * Connects SupplementaryReimbursementActivity to its layout. Each required view is found in the
 * source view, cast and stored in the target's fields, and clicks on the three photo slots and the
 * submit button call pic1, pic2, pic3 and submit. A change of the checkbox calls
 * isNeedSupplementaryReimbursement. unbind undoes this by clearing the fields and removing the
 * listeners, and it may run only once.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class SupplementaryReimbursementActivity_ViewBinding implements Unbinder {
  private SupplementaryReimbursementActivity target;

  /**
   * The views that got listeners are kept here so that unbind can remove those listeners.
   */
  private View view2131296654;

  private View view2131296655;

  private View view2131296656;

  private View view2131296333;

  private View view2131296761;

  public SupplementaryReimbursementActivity_ViewBinding(SupplementaryReimbursementActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SupplementaryReimbursementActivity_ViewBinding(
      final SupplementaryReimbursementActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.pic1, "field 'pic1' and method 'pic1'");
    target.pic1 = Utils.castView(view, R.id.pic1, "field 'pic1'", ImageView.class);
    view2131296654 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not open the
    // camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pic1();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2, "field 'pic2' and method 'pic2'");
    target.pic2 = Utils.castView(view, R.id.pic2, "field 'pic2'", ImageView.class);
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pic2();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic3, "field 'pic3' and method 'pic3'");
    target.pic3 = Utils.castView(view, R.id.pic3, "field 'pic3'", ImageView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pic3();
      }
    });
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.ll_supplementary_reimbursement = Utils.findRequiredViewAsType(source, R.id.ll_supplementary_reimbursement, "field 'll_supplementary_reimbursement'", LinearLayout.class);
    target.tv_supplementary_reimbursement = Utils.findRequiredViewAsType(source, R.id.tv_supplementary_reimbursement, "field 'tv_supplementary_reimbursement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_is_need, "field 'cb_is_need' and method 'isNeedSupplementaryReimbursement'");
    target.cb_is_need = Utils.castView(view, R.id.cb_is_need, "field 'cb_is_need'", CheckBox.class);
    view2131296333 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state is not passed on, because the target reads isChecked itself.
        target.isNeedSupplementaryReimbursement();
      }
    });
    target.et_speed_money = Utils.findRequiredViewAsType(source, R.id.et_speed_money, "field 'et_speed_money'", EditText.class);
    // Submit has no field in the target, only a click listener.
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
    SupplementaryReimbursementActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.et_note = null;
    target.et_money = null;
    target.ll_supplementary_reimbursement = null;
    target.tv_supplementary_reimbursement = null;
    target.cb_is_need = null;
    target.et_speed_money = null;

    // The listeners are removed so these views no longer hold a reference to the target.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    ((CompoundButton) view2131296333).setOnCheckedChangeListener(null);
    view2131296333 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
