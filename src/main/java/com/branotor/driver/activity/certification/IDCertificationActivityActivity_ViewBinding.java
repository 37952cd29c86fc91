/*
 * Binds the views of IDCertificationActivityActivity and routes their clicks to its methods,
 * starting from a root view. The constructor looks up five views by id. It stores four of them in
 * the activity's fields and gives each a click listener that calls one activity method. It keeps
 * its own reference to every view it attached a listener to. unbind() reverses this: it nulls the
 * activity's fields, detaches the listeners and drops its own references, and it may be called
 * only once.
 */
package com.branotor.driver.activity.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class IDCertificationActivityActivity_ViewBinding implements Unbinder {
  private IDCertificationActivityActivity target;

  /**
   * Each View field here holds a view that got a listener, so that unbind() can detach it; the
   * activity's own view fields are cleared separately.
   */
  private View fontView;

  private View backView;

  private View reUploadFontView;

  private View reUploadBackView;

  private View commitView;

  public IDCertificationActivityActivity_ViewBinding(IDCertificationActivityActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public IDCertificationActivityActivity_ViewBinding(final IDCertificationActivityActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description in its message when the id is absent from
    // the layout, so a layout missing any of these ids fails at bind time rather than on first
    // click.
    view = Utils.findRequiredView(source, R.id.iv_IDCardFont, "field 'iv_IDCardFont' and method 'selectIDCardFont'");
    target.iv_IDCardFont = Utils.castView(view, R.id.iv_IDCardFont, "field 'iv_IDCardFont'", ImageView.class);
    fontView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap opens the
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIDCardFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_IDCardBack, "field 'iv_IDCardBack' and method 'selectIDCardBack'");
    target.iv_IDCardBack = Utils.castView(view, R.id.iv_IDCardBack, "field 'iv_IDCardBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIDCardBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reUploadIDFont, "field 'tv_reUploadIDFont' and method 'reUploadIDFont'");
    target.tv_reUploadIDFont = Utils.castView(view, R.id.tv_reUploadIDFont, "field 'tv_reUploadIDFont'", TextView.class);
    reUploadFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reUploadIDFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reUploadIDBack, "field 'tv_reUploadIDBack' and method 'reUploadIDBack'");
    target.tv_reUploadIDBack = Utils.castView(view, R.id.tv_reUploadIDBack, "field 'tv_reUploadIDBack'", TextView.class);
    reUploadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reUploadIDBack();
      }
    });
    // The commit button is bound only for its click; the activity has no field for it, so unbind()
    // clears a listener but no activity field for it.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'submit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    IDCertificationActivityActivity target = this.target;
    // A second unbind() throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_IDCardFont = null;
    target.iv_IDCardBack = null;
    target.tv_reUploadIDFont = null;
    target.tv_reUploadIDBack = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it after unbind.
    fontView.setOnClickListener(null);
    fontView = null;
    backView.setOnClickListener(null);
    backView = null;
    reUploadFontView.setOnClickListener(null);
    reUploadFontView = null;
    reUploadBackView.setOnClickListener(null);
    reUploadBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
