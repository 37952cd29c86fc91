/*
 * Connects LuancherActivity to its layout. It finds the image view and the skip_time text view,
 * assigns both into the activity, and sets a debounced click listener on skip_time that calls
 * skip. unbind clears the fields and the listener and throws if called twice.
 */
package com.branotor.driver.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class LuancherActivity_ViewBinding implements Unbinder {
  private LuancherActivity target;

  private View view2131296738;

  public LuancherActivity_ViewBinding(LuancherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuancherActivity_ViewBinding(final LuancherActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // skip_time is both a field and a click target, so it is looked up once as a View and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.skip_time, "field 'skip_time' and method 'skip'");
    target.skip_time = Utils.castView(view, R.id.skip_time, "field 'skip_time'", TextView.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    LuancherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails the null check.
    this.target = null;

    target.image = null;
    target.skip_time = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
  }
}
