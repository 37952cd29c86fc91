/*
 * Binds the guide page's view pager and three image views from a view tree into the matching
 * fields of GuidePageActivity, and clears those fields again in unbind. The one-argument
 * constructor uses the activity window's decor view as that tree. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when the id is absent or the view has another type.
 */
package com.branotor.driver.activity.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    // The target is kept so that unbind knows which activity's fields to null.
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_guide_one = Utils.findRequiredViewAsType(source, R.id.iv_guide_one, "field 'iv_guide_one'", ImageView.class);
    target.iv_guide_two = Utils.findRequiredViewAsType(source, R.id.iv_guide_two, "field 'iv_guide_two'", ImageView.class);
    target.iv_guide_three = Utils.findRequiredViewAsType(source, R.id.iv_guide_three, "field 'iv_guide_three'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.iv_guide_one = null;
    target.iv_guide_two = null;
    target.iv_guide_three = null;
  }
}
