/*
 * Shows a bottom popup that lists services as single-choice radio rows and reports the chosen id
 * through OnClickListener.onSubmit. Tapping a row stores that row's id in selectId and rebinds
 * every row. Each row's button is checked only when its id equals selectId. The popup stays open
 * after submit, so callers close it with dismiss().
 */
package com.branotor.driver.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import boby.com.common.dialog.pop.CommonPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotor.driver.R;
import com.branotor.driver.model.ServiceBean;

import java.util.ArrayList;
import java.util.List;

public class AdditionalDemandPop {
    private CommonPopupWindow commonPopupWindow;
    private List<ServiceBean> serviceList = new ArrayList<>();
    private Adapter adapter;
    private String selectId;
    private OnClickListener onClickListener;

    public AdditionalDemandPop(Context context, List<ServiceBean> list, OnClickListener onClickListener) {
        initPopupWindow(context);
        // initPopupWindow has already built the adapter over the serviceList field, and the items
        // are added to that list afterwards. The submit handler reads onClickListener when it is
        // clicked, so assigning the listener after the popup is built still takes effect.
        serviceList.addAll(list);
        this.onClickListener = onClickListener;
    }

    private void initPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_addtiondemand2, null);
        commonPopupWindow = new CommonPopupWindow.Builder(context)
                .setAnimationStyle(R.style.anim_menu_choeseDate)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.6f)
                .setView(view)
                .create();

        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // selectId stays null until a row is tapped, so a submit before any tap passes
                    // null.
                    onClickListener.onSubmit(selectId);
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_recycler);
        adapter = new Adapter(serviceList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectId = serviceList.get(position).getId();
                // The full rebind clears the previous check. For example, tap row 0 and then row
                // 2: selectId becomes row 2's id, and only row 2's button stays checked.
                AdditionalDemandPop.this.adapter.notifyDataSetChanged();
            }
        });


    }

    public void show(View view) {
        // Anchored at the bottom of the window that holds the given view, with no offset.
        commonPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Does nothing when the popup is not showing.
        if (commonPopupWindow != null && commonPopupWindow.isShowing()) {
            commonPopupWindow.dismiss();
        }
    }

    public class Adapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {
        public Adapter(List<ServiceBean> data) {
            super(R.layout.item_addtiondmand, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceBean item) {
            // The check state is taken only from selectId on every bind, so a recycled row cannot
            // keep a check from an earlier item.
            helper.setText(R.id.tv_name, item.getName());
            ((RadioButton) helper.getView(R.id.cb_select)).setChecked(item.getId().equals(selectId));

        }

    }

    /**
     * Filters by each bean's own isSelect flag, not by selectId.
     */
    public List<ServiceBean> getSelect() {
        List<ServiceBean> selectItems = new ArrayList<>();
        for (ServiceBean bean : serviceList) {
            if (bean.isSelect()) {
                selectItems.add(bean);
            }
        }
        return selectItems;
    }

    public String getSelectId() {
        return selectId;
    }

    public interface OnClickListener {
        void onSubmit(String serviceId);
    }
}
