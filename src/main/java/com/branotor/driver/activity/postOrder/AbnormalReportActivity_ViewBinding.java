/*
 * Binds an AbnormalReportActivity to its layout. The checkbox, the three photo slots and the
 * description field are looked up into the activity's fields, and debounced click listeners send
 * taps on the photo slots and the submit button to pic1, pic2, pic3 and submit. The clickable
 * views are also kept here so that unbind can remove their listeners. unbind also clears the
 * activity's fields and may run only once.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class AbnormalReportActivity_ViewBinding implements Unbinder {
  private AbnormalReportActivity target;

  private View pic1View;
  private View pic2View;
  private View pic3View;
  private View submitView;

  /**
   * Looks the views up from the window's decor view, so the content layout must already be set.
   */
  public AbnormalReportActivity_ViewBinding(AbnormalReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbnormalReportActivity_ViewBinding(final AbnormalReportActivity target, View source) {
    this.target = target;

    View view;
    target.cb_is_need = Utils.findRequiredViewAsType(source, R.id.cb_is_need, "field 'cb_is_need'", CheckBox.class);
    // One lookup serves both the field and the listener; castView checks that the view is an
    // ImageView and throws with the description if it is not.
    view = Utils.findRequiredView(source, R.id.pic1, "field 'pic1' and method 'pic1'");
    target.pic1 = Utils.castView(view, R.id.pic1, "field 'pic1'", ImageView.class);
    pic1View = view;
    // Debounced, so a double tap on a slot starts the camera only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pic1();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2, "field 'pic2' and method 'pic2'");
    target.pic2 = Utils.castView(view, R.id.pic2, "field 'pic2'", ImageView.class);
    pic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pic2();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic3, "field 'pic3' and method 'pic3'");
    target.pic3 = Utils.castView(view, R.id.pic3, "field 'pic3'", ImageView.class);
    pic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pic3();
      }
    });
    target.et_abnormal = Utils.findRequiredViewAsType(source, R.id.et_abnormal, "field 'et_abnormal'", EditText.class);
    // Submit is only a click target, not a field, so it is found without a type check.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    View view;
    AbnormalReportActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_is_need = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.et_abnormal = null;

    // Each stored view has its listener removed, so the views stop referencing the activity.
    view = pic1View;
    pic1View = null;
    view.setOnClickListener(null);
    view = pic2View;
    pic2View = null;
    view.setOnClickListener(null);
    view = pic3View;
    pic3View = null;
    view.setOnClickListener(null);
    view = submitView;
    submitView = null;
    view.setOnClickListener(null);
  }
}
