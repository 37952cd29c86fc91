/*
 * Butter Knife binding for BindMobileActivity. It finds the code label and the two inputs by id in
 * the root view and assigns them to the activity's fields. It wires debounced clicks to
 * getCheckCode and updatePhone, and unbind clears all of these once.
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

public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind finds null and throws.
   */
  private BindMobileActivity target;

  private View getCheckCodeView;

  private View updatePhoneView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves both as tv_getcode and as the getCheckCode click source.
    view = Utils.findRequiredView(source, R.id.tv_getCheckCode, "field 'tv_getcode' and method 'getCheckCode'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getCheckCode, "field 'tv_getcode'", TextView.class);
    getCheckCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The submit view is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'updatePhone'");
    updatePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePhone();
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // Guards against clearing twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_getcode = null;
    target.et_phone = null;
    target.et_code = null;

    // Clearing the listeners releases the references the anonymous listeners hold to the activity.
    getCheckCodeView.setOnClickListener(null);
    getCheckCodeView = null;
    updatePhoneView.setOnClickListener(null);
    updatePhoneView = null;
  }
}
