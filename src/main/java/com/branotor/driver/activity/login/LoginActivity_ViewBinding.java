/*
 * Looks up LoginActivity's views under a root view, stores them in its fields and wires click
 * handlers; unbind undoes this. The send-code view is both stored as tv_getcode and wired to
 * getCheckCode. The login view calls login() and the WeChat area calls weChatLogin. Each clickable
 * view is kept here so unbind can detach its listener.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvGetCheckCodeView;

  private View tvLoginView;

  private View llWechatView;

  /**
   * Uses the activity's decor view as the root, so the layout must already be set when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the string only names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_getCheckCode, "field 'tv_getcode' and method 'getCheckCode'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getCheckCode, "field 'tv_getcode'", TextView.class);
    tvGetCheckCodeView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, which guards
    // against double SMS or login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'weChatLogin'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weChatLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_getcode = null;
    target.et_phone = null;
    target.et_code = null;

    tvGetCheckCodeView.setOnClickListener(null);
    tvGetCheckCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
  }
}
