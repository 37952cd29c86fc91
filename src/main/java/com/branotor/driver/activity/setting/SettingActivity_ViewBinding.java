/*
 * Connects SettingActivity to its layout. The constructor looks up the three clickable views under
 * the given root, stores aboutUs into the activity field, and attaches debouncing listeners that
 * forward each click to the matching handler method. unbind reverses this once: it clears the
 * activity field and every listener so the views no longer reach the activity.
 */
package com.branotor.driver.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class SettingActivity_ViewBinding implements Unbinder {
	private SettingActivity target;

	private View view2131296271;

	private View view2131296594;

	private View view2131296349;

	@UiThread
	public SettingActivity_ViewBinding(SettingActivity target) {
		// With only the activity given, the window's decor view serves as the root for every
		// lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SettingActivity_ViewBinding(final SettingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with an error naming this field and method if the layout lacks
		// the id, rather than returning null.
		view = Utils.findRequiredView(source, R.id.aboutUs, "field 'aboutUs' and method 'aboutUs'");
		target.aboutUs = view;
		view2131296271 = view;
		// The debouncing listener drops repeat clicks that arrive right after one already handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.aboutUs();
			}
		});
		view = Utils.findRequiredView(source, R.id.loginout, "method 'loginout'");
		view2131296594 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.loginout();
			}
		});
		view = Utils.findRequiredView(source, R.id.clearCache, "method 'clearCache'");
		view2131296349 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clearCache();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SettingActivity target = this.target;
		// A second unbind call throws instead of repeating the cleanup.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.aboutUs = null;

		// Detaching the listeners drops the anonymous classes, which capture target and would
		// otherwise keep referencing the activity.
		view2131296271.setOnClickListener(null);
		view2131296271 = null;
		view2131296594.setOnClickListener(null);
		view2131296594 = null;
		view2131296349.setOnClickListener(null);
		view2131296349 = null;
	}
}
