/*
 * Finds the five SelectCityActivity views by id and assigns them to its fields. It also attaches
 * debounced click listeners to three more views, which call cancel, showInput and
 * hideCitySearchLayout. The clickable views are kept in fields so unbind can detach their
 * listeners. Unbinding also nulls every field.
 */
package com.branotor.driver.activity.seleccity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branotor.driver.R;
import com.branotor.driver.view.azlist.AZSideBarView;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * These view references exist only so unbind can remove the listeners set on them.
   */
  private View ivCancel;

  private View tvShowCityInput;

  private View tvHideCitySearchLayout;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // The lookups use the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    target.ll_cityname_search = Utils.findRequiredViewAsType(source, R.id.ll_cityname_search, "field 'll_cityname_search'", LinearLayout.class);
    target.et_cityNameSearch = Utils.findRequiredViewAsType(source, R.id.et_cityNameSearch, "field 'et_cityNameSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    target.mBarList = Utils.findRequiredViewAsType(source, R.id.bar_list, "field 'mBarList'", AZSideBarView.class);
    // findRequiredView throws if the id is absent; the message names the method the click would
    // have called.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'cancel'");
    ivCancel = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap runs cancel only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_showCityInput, "method 'showInput'");
    tvShowCityInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hide_citySearchLayout, "method 'hideCitySearchLayout'");
    tvHideCitySearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCitySearchLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_cityname_search = null;
    target.et_cityNameSearch = null;
    target.mRecyclerView = null;
    target.rv_search = null;
    target.mBarList = null;

    // Removing the listeners stops the views from holding anonymous classes that still capture the
    // activity.
    ivCancel.setOnClickListener(null);
    ivCancel = null;
    tvShowCityInput.setOnClickListener(null);
    tvShowCityInput = null;
    tvHideCitySearchLayout.setOnClickListener(null);
    tvHideCitySearchLayout = null;
  }
}
