/*
 * Binds BindBankActivity's five input fields and two click targets to views in a root view, and
 * releases them again in unbind. The one-argument constructor uses the activity window's decor
 * view as that root, and the two-argument one accepts any view. Clicks reach bindBankXieyi and
 * submit through ButterKnife's DebouncingOnClickListener.
 */
package com.branotor.driver.activity.pay;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class BindBankActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where a null target marks the bindings as already cleared.
   */
  private BindBankActivity target;

  /**
   * Kept so unbind can remove the click listener from the agreement view. The next field does the
   * same for the submit view.
   */
  private View view2131296306;

  private View view2131296761;

  public BindBankActivity_ViewBinding(BindBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindBankActivity_ViewBinding(final BindBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in the message.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'et_idCard'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_bankId = Utils.findRequiredViewAsType(source, R.id.et_bankId, "field 'et_bankId'", EditText.class);
    target.et_bankName = Utils.findRequiredViewAsType(source, R.id.et_bankName, "field 'et_bankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bindbankxieyi, "method 'bindBankXieyi'");
    view2131296306 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindBankXieyi();
      }
    });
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
    BindBankActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_idCard = null;
    target.et_mobile = null;
    target.et_bankId = null;
    target.et_bankName = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
