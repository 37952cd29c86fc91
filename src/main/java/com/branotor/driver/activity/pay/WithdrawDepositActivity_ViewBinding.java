/*
 * Connects a WithdrawDepositActivity to its layout. The constructor looks up three views into the
 * activity's fields and puts debounced click listeners on four more views, which call the
 * activity's toWithdraw, withdraw, withdrawdeposit_all and xieyi methods. The clickable views are
 * kept in this object's fields so that unbind can detach their listeners later. The views are
 * looked up starting from the window's decor view, so the content view must be set before
 * construction, and unbind may run only once.
 */
package com.branotor.driver.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  private View llToWithdrawView;
  private View commitView;
  private View withdrawdepositAllView;
  private View xieyiView;

  /**
   * Starts the search at the window's decor view, so the layout must already be inflated into the
   * window when this runs.
   */
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has a different type, so a layout change shows up at bind time rather than as a later null.
    target.tv_toWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_toWithdraw, "field 'tv_toWithdraw'", TextView.class);
    target.tv_withdrawdeposit_balance = Utils.findRequiredViewAsType(source, R.id.tv_withdrawdeposit_balance, "field 'tv_withdrawdeposit_balance'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    llToWithdrawView = Utils.findRequiredView(source, R.id.ll_toWithdraw, "method 'toWithdraw'");
    // The debouncing listener makes a fast double tap call toWithdraw only once.
    llToWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWithdraw();
      }
    });
    commitView = Utils.findRequiredView(source, R.id.commit, "method 'withdraw'");
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
    withdrawdepositAllView = Utils.findRequiredView(source, R.id.tv_withdrawdeposit_all, "method 'withdrawdeposit_all'");
    withdrawdepositAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawdeposit_all();
      }
    });
    xieyiView = Utils.findRequiredView(source, R.id.xieyi, "method 'xieyi'");
    xieyiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toWithdraw = null;
    target.tv_withdrawdeposit_balance = null;
    target.et_money = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    llToWithdrawView.setOnClickListener(null);
    llToWithdrawView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    withdrawdepositAllView.setOnClickListener(null);
    withdrawdepositAllView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
  }
}
