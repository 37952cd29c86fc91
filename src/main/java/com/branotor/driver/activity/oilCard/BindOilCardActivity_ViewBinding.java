/*
 * Connects BindOilCardActivity to its layout by looking up the three required EditText views into
 * the activity's fields. It also routes clicks on the commit view, through a debouncing listener,
 * to commit(). unbind() reverses this and may be called only once, because a second call finds
 * target already null and throws IllegalStateException.
 */
package com.branotor.driver.activity.oilCard;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class BindOilCardActivity_ViewBinding implements Unbinder {
  private BindOilCardActivity target;

  private View commitView;

  public BindOilCardActivity_ViewBinding(BindOilCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindOilCardActivity_ViewBinding(final BindOilCardActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_oilCard = Utils.findRequiredViewAsType(source, R.id.et_oilCard, "field 'et_oilCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    BindOilCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.et_oilCard = null;

    // commitView is kept as a field only so that its listener can be detached here.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
