/*
 * Connects CompeteloadGoodsActivity to its layout and undoes that connection. The constructor
 * looks up each view by id under a root view, casts it to the field's type and stores it in the
 * activity. For pic1, pic2, pic3 and submit it also installs click listeners that call the
 * activity method of the same name. Those four views are kept so that unbind can detach their
 * listeners and null every reference, and unbind may run only once.
 */
package com.branotor.driver.activity.postOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class CompeteloadGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private CompeteloadGoodsActivity target;

    /**
     * The four views that received click listeners, kept only so unbind can detach them.
     */
    private View view2131296654;
    private View view2131296655;
    private View view2131296656;
    private View view2131296761;

    public CompeteloadGoodsActivity_ViewBinding(CompeteloadGoodsActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CompeteloadGoodsActivity_ViewBinding(final CompeteloadGoodsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field when the id is absent from the
        // layout, so layout and fields must stay in step.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pic1, "field 'pic1' and method 'pic1'");
        target.pic1 = Utils.castView(view, R.id.pic1, "field 'pic1'", ImageView.class);
        view2131296654 = view;
        // The debouncing listener ignores further taps until the first one is handled, so a quick
        // double tap does not open two cameras.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pic1();
            }
        });
        view = Utils.findRequiredView(source, R.id.pic2, "field 'pic2' and method 'pic2'");
        target.pic2 = Utils.castView(view, R.id.pic2, "field 'pic2'", ImageView.class);
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pic2();
            }
        });
        view = Utils.findRequiredView(source, R.id.pic3, "field 'pic3' and method 'pic3'");
        target.pic3 = Utils.castView(view, R.id.pic3, "field 'pic3'", ImageView.class);
        view2131296656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pic3();
            }
        });
        target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
        target.et_load = Utils.findRequiredViewAsType(source, R.id.et_load, "field 'et_load'", EditText.class);
        target.et_volume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'et_volume'", EditText.class);
        target.tv_tip_volume = Utils.findRequiredViewAsType(source, R.id.tv_tip_volume, "field 'tv_tip_volume'", TextView.class);
        target.tv_tip_load = Utils.findRequiredViewAsType(source, R.id.tv_tip_load, "field 'tv_tip_load'", TextView.class);
        // submit has no field, only a click handler.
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
        CompeteloadGoodsActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.pic1 = null;
        target.pic2 = null;
        target.pic3 = null;
        target.et_note = null;
        target.et_load = null;
        target.et_volume = null;
        target.tv_tip_volume = null;
        target.tv_tip_load = null;

        // Removing the listeners drops the anonymous classes' references to the activity along
        // with the views.
        view2131296654.setOnClickListener(null);
        view2131296654 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131296656.setOnClickListener(null);
        view2131296656 = null;
        view2131296761.setOnClickListener(null);
        view2131296761 = null;
    }
}
