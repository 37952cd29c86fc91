/*
 * Connects MyBankActivity to its layout. The refresh layout and recycler view are looked up with
 * type checks. The add-card view is both cast into the addBank field and given a debouncing
 * listener that calls addBank. unbind, allowed once, nulls the three fields and detaches that
 * listener so the views stop referencing the activity.
 */
package com.branotor.driver.activity.userInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.branotor.driver.R;

public class MyBankActivity_ViewBinding implements Unbinder {
	private MyBankActivity target;

	private View view2131296294;

	@UiThread
	public MyBankActivity_ViewBinding(MyBankActivity target) {
		// The activity's decor view is the root searched for every id.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyBankActivity_ViewBinding(final MyBankActivity target, View source) {
		this.target = target;

		View view;
		target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'recyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.addBank, "field 'addBank' and method 'addBank'");
		// The view is found once and reused: castView checks that it is a TextView for the field,
		// while the raw view carries the listener.
		target.addBank = Utils.castView(view, R.id.addBank, "field 'addBank'", TextView.class);
		view2131296294 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addBank();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyBankActivity target = this.target;
		// This guard makes a second unbind throw rather than touch views that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.smartRefreshLayout = null;
		target.recyclerView = null;
		target.addBank = null;

		view2131296294.setOnClickListener(null);
		view2131296294 = null;
	}
}
