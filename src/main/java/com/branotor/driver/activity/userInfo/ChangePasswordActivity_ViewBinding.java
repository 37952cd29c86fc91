/*
 * Connects ChangePasswordActivity to its layout. Both password inputs are looked up as EditText
 * and assigned to the activity, and the submit view gets a debouncing listener that calls
 * setPassword. unbind clears those fields and the listener once; a second call throws.
 */
package com.branotor.driver.activity.userInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
	private ChangePasswordActivity target;

	private View view2131296949;

	@UiThread
	public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType also checks the view's class, failing with the quoted field
		// description if the id is missing or not an EditText.
		target.et_passWord = Utils.findRequiredViewAsType(source, R.id.et_passWord, "field 'et_passWord'", EditText.class);
		target.et_again_password = Utils.findRequiredViewAsType(source, R.id.et_again_password, "field 'et_again_password'", EditText.class);
		// The submit view is kept only so unbind can detach its listener, since the activity has
		// no field for it.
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
	@CallSuper
	public void unbind() {
		ChangePasswordActivity target = this.target;
		// A null target marks bindings that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_passWord = null;
		target.et_again_password = null;

		view2131296949.setOnClickListener(null);
		view2131296949 = null;
	}
}
