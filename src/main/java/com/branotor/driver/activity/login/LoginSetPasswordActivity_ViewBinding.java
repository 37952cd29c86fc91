/*
 * Connects LoginSetPasswordActivity to its layout. The constructor finds the two password fields
 * by id, assigns them into the activity, and puts a debounced click listener on the tv_setPassword
 * view that calls setPassword. unbind undoes this by clearing the fields and the listener, and it
 * can run only once.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class LoginSetPasswordActivity_ViewBinding implements Unbinder {
  private LoginSetPasswordActivity target;

  private View view2131296949;

  public LoginSetPasswordActivity_ViewBinding(LoginSetPasswordActivity target) {
    // Uses the window's decor view as the root, so the ids must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSetPasswordActivity_ViewBinding(final LoginSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_passWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'et_passWord'", EditText.class);
    target.et_checkPassWord = Utils.findRequiredViewAsType(source, R.id.et_checkPassWord, "field 'et_checkPassWord'", EditText.class);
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
    LoginSetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_passWord = null;
    target.et_checkPassWord = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
  }
}
