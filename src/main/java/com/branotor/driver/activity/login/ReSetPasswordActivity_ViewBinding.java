/*
 * Connects ReSetPasswordActivity to its layout. It finds the phone, password, repeat-password and
 * code fields plus the tv_getCheckCode text view, and assigns them into the activity. It then
 * attaches debounced click listeners that call getCheckCode and setPassword. unbind clears every
 * field and both listeners and throws if called a second time.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class ReSetPasswordActivity_ViewBinding implements Unbinder {
  private ReSetPasswordActivity target;

  /**
   * Kept so unbind can detach the get-code listener.
   */
  private View view2131296865;

  /**
   * Kept so unbind can detach the submit listener.
   */
  private View view2131296949;

  public ReSetPasswordActivity_ViewBinding(ReSetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReSetPasswordActivity_ViewBinding(final ReSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_passWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'et_passWord'", EditText.class);
    target.et_again_password = Utils.findRequiredViewAsType(source, R.id.et_again_password, "field 'et_again_password'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The layout id is tv_getCheckCode while the activity field is tv_getcode; the same view is
    // both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_getCheckCode, "field 'tv_getcode' and method 'getCheckCode'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getCheckCode, "field 'tv_getcode'", TextView.class);
    view2131296865 = view;
    // The debouncing listener drops clicks that arrive in quick succession, in addition to the
    // canGetCode check inside getCheckCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setPassword, "method 'setPassword'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ReSetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call fails the null check above.
    this.target = null;

    target.et_phone = null;
    target.et_passWord = null;
    target.et_again_password = null;
    target.et_code = null;
    target.tv_getcode = null;

    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
  }
}
