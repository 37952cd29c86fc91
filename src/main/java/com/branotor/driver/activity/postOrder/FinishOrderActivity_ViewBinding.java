/*
 * Connects FinishOrderActivity to its layout. The constructor finds errorReport and tv_title under
 * a root view and stores them in the activity. It also routes taps on errorReport and on the
 * submit view to the activity methods of the same names. Those two clicked views are kept so that
 * unbind can remove their listeners and clear every reference once.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class FinishOrderActivity_ViewBinding implements Unbinder {
    private FinishOrderActivity target;

    private View view2131296394;
    private View view2131296761;

    public FinishOrderActivity_ViewBinding(FinishOrderActivity target) {
        // With no explicit root, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FinishOrderActivity_ViewBinding(final FinishOrderActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, so the layout and the activity's fields must match.
        view = Utils.findRequiredView(source, R.id.errorReport, "field 'errorReport' and method 'errorReport'");
        target.errorReport = Utils.castView(view, R.id.errorReport, "field 'errorReport'", TextView.class);
        view2131296394 = view;
        // The debouncing listener drops repeat taps until the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.errorReport();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        view2131296761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        FinishOrderActivity target = this.target;
        // Calling unbind twice throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorReport = null;
        target.tv_title = null;

        // Detaching the listeners releases their references to the activity.
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
        view2131296761.setOnClickListener(null);
        view2131296761 = null;
    }
}
