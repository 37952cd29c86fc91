/*
 * Connects RegisterActivity to its layout. The constructor finds each required view, stores it in
 * the activity's package-private fields and attaches debounced click listeners that call
 * getCheckCode, agreement and register. unbind later clears those fields and detaches the
 * listeners, and it can run only once.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These are kept only so unbind can remove the click listeners; the activity reaches the same
   * views through its own fields.
   */
  private View tvGetCheckCodeView;
  private View tvAgreementView;
  private View tvRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source given, the window's decor view is the search root, so views anywhere in the
    // activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the description
    // string names the field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_invitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitationCode, "field 'et_invitationCode'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'et_password'", EditText.class);
    target.et_again_password = Utils.findRequiredViewAsType(source, R.id.et_again_password, "field 'et_again_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCheckCode, "field 'tv_getcode' and method 'getCheckCode'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getCheckCode, "field 'tv_getcode'", TextView.class);
    tvGetCheckCodeView = view;
    // Debounced, so a quick double tap does not run getCheckCode twice before the first tap is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'agreement'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'register'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.regeistCheckBox = Utils.findRequiredViewAsType(source, R.id.regeistCheckBox, "field 'regeistCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails here, because the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_invitationCode = null;
    target.et_password = null;
    target.et_again_password = null;
    target.tv_getcode = null;
    target.tv_agreement = null;
    target.tv_register = null;
    target.regeistCheckBox = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    tvGetCheckCodeView.setOnClickListener(null);
    tvGetCheckCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
