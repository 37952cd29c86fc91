/*
 * Connects MyOilCardActivity to its layout by filling the activity's view fields by id and setting
 * debounced click listeners that call bindOilCard(), edit() and charge(). The bind and edit views
 * are each stored in a field and also given a listener, so one lookup serves both uses; the charge
 * view gets only a listener. unbind() can run only once: it nulls target first, so a second call
 * throws IllegalStateException, and then it clears the fields and detaches the three listeners.
 */
package com.branotor.driver.activity.oilCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;

public class MyOilCardActivity_ViewBinding implements Unbinder {
  private MyOilCardActivity target;

  private View bindOilCardView;

  private View editView;

  private View chargeView;

  public MyOilCardActivity_ViewBinding(MyOilCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOilCardActivity_ViewBinding(final MyOilCardActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so if the view is missing the error
    // message reports both of its uses.
    view = Utils.findRequiredView(source, R.id.tv_bindOilCard, "field 'tv_bindOilCard' and method 'bindOilCard'");
    target.tv_bindOilCard = Utils.castView(view, R.id.tv_bindOilCard, "field 'tv_bindOilCard'", TextView.class);
    bindOilCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindOilCard();
      }
    });
    // ll_oilCard is kept as a plain View, so no cast is needed.
    target.ll_oilCard = Utils.findRequiredView(source, R.id.ll_oilCard, "field 'll_oilCard'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_cardNum = Utils.findRequiredViewAsType(source, R.id.tv_cardNum, "field 'tv_cardNum'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'edit'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    // The charge view has no field in the activity, and chargeView holds it only so that unbind()
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.charge, "method 'charge'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
  }

  @Override
  public void unbind() {
    MyOilCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bindOilCard = null;
    target.ll_oilCard = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_cardNum = null;
    target.mRecycler = null;
    target.tv_edit = null;

    bindOilCardView.setOnClickListener(null);
    bindOilCardView = null;
    editView.setOnClickListener(null);
    editView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
