/*
 * Butter Knife binder for MineFragment. It assigns the eight view fields by id and routes clicks
 * on tv_userStatus to userStatus through a DebouncingOnClickListener, which ignores further clicks
 * that come too close behind one it has just handled. The status view is kept in its own field so
 * unbind can remove that listener after the fragment's fields are cleared. unbind nulls all eight
 * fields and throws if it is called a second time.
 */
package com.branotor.driver.fragments.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.branotor.driver.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View tvUserStatusView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tv_userId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'tv_userId'", TextView.class);
    // One lookup serves both the field and the click binding, which is why the error message names
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_userStatus, "field 'tv_userStatus' and method 'userStatus'");
    target.tv_userStatus = Utils.castView(view, R.id.tv_userStatus, "field 'tv_userStatus'", TextView.class);
    tvUserStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userStatus();
      }
    });
    // The field is named recyclerView, but its view id is rv_menu.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'recyclerView'", RecyclerView.class);
    // ll_info is kept as a plain View, with no cast, because only its visibility is changed.
    target.ll_info = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.tv_todayIncome = Utils.findRequiredViewAsType(source, R.id.tv_todayIncome, "field 'tv_todayIncome'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_userId = null;
    target.tv_userStatus = null;
    target.recyclerView = null;
    target.ll_info = null;
    target.tv_todayIncome = null;
    target.ratingbar = null;
    target.tv_score = null;
    target.iv_avatar = null;

    // Removing the listener stops the status view from holding the fragment through the click
    // closure.
    tvUserStatusView.setOnClickListener(null);
    tvUserStatusView = null;
  }
}
