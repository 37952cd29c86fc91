/*
 * Binds the guide page's image and enter text views into the fragment's fields and sends taps on
 * the text to its enter method. unbind then clears both fields and removes the click listener. The
 * constructor must run before those fields are used, and a second unbind throws.
 */
package com.branotor.driver.fragments.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class GuidePageFragment_ViewBinding implements Unbinder {
  private GuidePageFragment target;

  private View view7f090203;

  @UiThread
  public GuidePageFragment_ViewBinding(final GuidePageFragment target, View source) {
    this.target = target;

    View view;
    target.guideImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'guideImageView'", ImageView.class);
    // The text view is kept in view7f090203 so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.text, "field 'guideEnterTextView' and method 'enter'");
    target.guideEnterTextView = Utils.castView(view, R.id.text, "field 'guideEnterTextView'", TextView.class);
    view7f090203 = view;
    // DebouncingOnClickListener ignores quick repeat taps, so a double tap calls enter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideImageView = null;
    target.guideEnterTextView = null;

    view7f090203.setOnClickListener(null);
    view7f090203 = null;
  }
}
