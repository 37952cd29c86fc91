/*
 * Butter Knife binding for BindMobileActivity2. The constructor looks up each annotated view by id
 * in the given root and stores it in the activity's package-visible fields. It also attaches
 * debounced click listeners that call getCheckCode and wxRegister. unbind reverses all of this
 * once, clearing the fields and listeners.
 */
package com.branotor.driver.activity.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class BindMobileActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private BindMobileActivity2 target;

  private View getCheckCodeView;

  private View wxRegisterView;

  @UiThread
  public BindMobileActivity2_ViewBinding(BindMobileActivity2 target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity2_ViewBinding(final BindMobileActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string appears only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_getCheckCode, "field 'tv_getcode' and method 'getCheckCode'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getCheckCode, "field 'tv_getcode'", TextView.class);
    getCheckCodeView = view;
    // The debouncing listener collapses rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_invitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitationCode, "field 'et_invitationCode'", EditText.class);
    // The register button gets a listener but no field, so only the view reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'wxRegister'");
    wxRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxRegister();
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity2 target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_getcode = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_invitationCode = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    wxRegisterView.setOnClickListener(null);
    wxRegisterView = null;
  }
}
