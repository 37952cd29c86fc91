/*
 * Shows a bottom popup listing an order's loading and unloading points and lets the user pick one
 * before confirming. A row tap stores the chosen bean and redraws the list. The submit button
 * hands that bean to the OnClickListener given to the constructor and then closes the popup. Rows
 * are labelled by the bean's type: 1 shows the start point as a loading point, while 2 and 3 show
 * the end point as an unloading point. The selection is matched by object identity, not by equal
 * content.
 */
package com.branotor.driver.dialog;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import boby.com.common.dialog.pop.CommonPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotor.driver.R;
import com.branotor.driver.model.OrderPointDetailBean;

import java.util.ArrayList;
import java.util.List;

public class OrderServerAddressPop {

    private Adapter adapter;
    private CommonPopupWindow commonPopupWindow;
    private List<OrderPointDetailBean> orderPointDetailBeanList = new ArrayList<>();
    /**
     * Receives the confirmed point. It may be null, in which case submit just closes the popup.
     */
    private OnClickListener submitOnClickLister;
    /**
     * Null until a row is tapped. The selection is kept across later show calls because nothing
     * resets it.
     */
    private OrderPointDetailBean selecedOrderPointDetailBean;

    public OrderServerAddressPop(Context context, List<OrderPointDetailBean> list, OnClickListener lister) {
        submitOnClickLister = lister;
        initPopupWindow(context);
        orderPointDetailBeanList.addAll(list);
    }

    private void initPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_order_server_address, null);
        commonPopupWindow = new CommonPopupWindow.Builder(context).setAnimationStyle(R.style.anim_menu_choeseDate)
                .setWidthAndHeight(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.6f)
                .setView(contentView).create();
        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting with nothing picked closes the popup without a callback.
                if (submitOnClickLister != null && selecedOrderPointDetailBean!=null) {
                    submitOnClickLister.onSubmit(selecedOrderPointDetailBean);
                }
                commonPopupWindow.dismiss();
            }
        });


        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonPopupWindow.dismiss();
            }
        });

        RecyclerView rv_recycler = contentView.findViewById(R.id.rv_recycler);
        adapter = new Adapter(orderPointDetailBeanList);
        rv_recycler.setAdapter(adapter);
        rv_recycler.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the exact list element, so the identity check in convert recognises it.
                selecedOrderPointDetailBean = orderPointDetailBeanList.get(position);
                OrderServerAddressPop.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void show(View v) {

        // Refreshes the rows before each display so the check icons match the current selection.
        adapter.notifyDataSetChanged();

        commonPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        commonPopupWindow.setOnDismissListener(onDismissListener);
    }

    public class Adapter extends BaseQuickAdapter<OrderPointDetailBean, BaseViewHolder> {

        public Adapter(List<OrderPointDetailBean> data) {
            super(R.layout.item_order_address,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderPointDetailBean item) {
            // getType must hold an integer string, or parseInt throws NumberFormatException during
            // binding. Values other than 1, 2 and 3 set no address text.
            switch (Integer.parseInt(item.getType())) {
                case 1:
                    helper.setText(R.id.tv_address,item.getStart_point()+"(装货点)");
                    break;
                case 2:
                case 3:
                    helper.setText(R.id.tv_address,item.getEnd_point()+"(卸货点)");
                    break;
            }
            // This uses reference equality. A bean with the same data but a different instance
            // stays unchecked.
            helper.setImageResource(R.id.iv_select,item==selecedOrderPointDetailBean?R.mipmap.icon_type_check:R.mipmap.icon_type_uncheck);
        }

    }

    public interface OnClickListener {
        public void onSubmit(OrderPointDetailBean bean);
    }
}
