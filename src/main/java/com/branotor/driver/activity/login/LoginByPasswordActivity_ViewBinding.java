/*
 * Looks up LoginByPasswordActivity's phone label and password field under a root view and stores
 * them on the activity. It wires the forgot-password and login controls to forgetPassWord and
 * tv_login. Both clickable views are kept so unbind can detach their listeners and null the
 * activity's fields.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class LoginByPasswordActivity_ViewBinding implements Unbinder {
  private LoginByPasswordActivity target;

  private View forgetPassWordView;

  private View tvLoginView;

  /**
   * Uses the activity's decor view as the lookup root.
   */
  public LoginByPasswordActivity_ViewBinding(LoginByPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginByPasswordActivity_ViewBinding(final LoginByPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent, naming the field in the message.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_passWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'et_passWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgetPassWord, "method 'forgetPassWord'");
    forgetPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'tv_login'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByPasswordActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.et_passWord = null;

    forgetPassWordView.setOnClickListener(null);
    forgetPassWordView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
