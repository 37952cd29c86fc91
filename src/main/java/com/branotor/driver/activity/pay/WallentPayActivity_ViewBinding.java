/*
 * Binds WallentPayActivity's amount and gift text views, the two payment-method icons and the gift
 * container to views in a root view. It also wires four click targets to payWechat, payAli, pay
 * and tv_agreement. The one-argument constructor uses the window's decor view as the root. unbind
 * clears the fields, removes the four listeners and rejects a second call.
 */
package com.branotor.driver.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class WallentPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the bindings as already released.
   */
  private WallentPayActivity target;

  /**
   * The four click-target views are kept only so unbind can take their listeners off again.
   */
  private View view2131296433;

  private View view2131296432;

  private View view2131296642;

  private View view2131296809;

  public WallentPayActivity_ViewBinding(WallentPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallentPayActivity_ViewBinding(final WallentPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.tv_paymuch = Utils.findRequiredViewAsType(source, R.id.tv_paymuch, "field 'tv_paymuch'", TextView.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.iv_payWechat = Utils.findRequiredViewAsType(source, R.id.iv_payWechat, "field 'iv_payWechat'", ImageView.class);
    target.iv_payAli = Utils.findRequiredViewAsType(source, R.id.iv_payAli, "field 'iv_payAli'", ImageView.class);
    // ll_gift is looked up as a plain View, so no type is checked for it.
    target.ll_gift = Utils.findRequiredView(source, R.id.ll_gift, "field 'll_gift'");
    // The whole fl_payWechat frame is the click target, not just the icon inside it. fl_payAli
    // below works the same way.
    view = Utils.findRequiredView(source, R.id.fl_payWechat, "method 'payWechat'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_payAli, "method 'payAli'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payAli();
      }
    });
    // The pay button goes through the debouncing listener, so a quick second tap does not start a
    // second payment request.
    view = Utils.findRequiredView(source, R.id.pay, "method 'pay'");
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'tv_agreement'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_agreement();
      }
    });
  }

  @Override
  public void unbind() {
    WallentPayActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_paymuch = null;
    target.tv_gift = null;
    target.iv_payWechat = null;
    target.iv_payAli = null;
    target.ll_gift = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
  }
}
