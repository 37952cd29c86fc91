/*
 * Binds RegisterInvitedActivity's invitation field. Debounced clicks make the tv_login view call
 * putInvitationCode and the skip view call skip. unbind clears the field and both listeners, and
 * it throws if called twice.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class RegisterInvitedActivity_ViewBinding implements Unbinder {
  private RegisterInvitedActivity target;

  /**
   * Neither clickable view is exposed to the activity; these references exist only so unbind can
   * detach the listeners.
   */
  private View tvLoginView;
  private View skipView;

  public RegisterInvitedActivity_ViewBinding(RegisterInvitedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterInvitedActivity_ViewBinding(final RegisterInvitedActivity target, View source) {
    this.target = target;

    View view;
    target.et_invitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitationCode, "field 'et_invitationCode'", EditText.class);
    // The description string appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'putInvitationCode'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.putInvitationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterInvitedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_invitationCode = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
