/*
 * Fills each oil card recharge row with its display value and remark, and picks its background by
 * comparing the row's data_config_id with selectId.
 */
package com.branotor.driver.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotor.driver.R;
import com.branotor.driver.model.WithdrawalRechargeBean;

import java.util.List;

/**
 * Recharge amounts of the oil card; the chosen one (by data_config_id) is highlighted.
 */
public class OilCardAdapter extends BaseQuickAdapter<WithdrawalRechargeBean.ListBean, BaseViewHolder> {

    private String selectId;

    public OilCardAdapter(List<WithdrawalRechargeBean.ListBean> data) {
        super(R.layout.item_oil_card, data);
    }

    /**
     * Only stores the id; the rows repaint after the caller notifies the adapter.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getSelectId() {
        return selectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalRechargeBean.ListBean item) {
        helper.setText(R.id.tv_value, item.getView_value());
        // A null remark shows as an empty text.
        helper.setText(R.id.tv_remark, item.getRemark() == null ? "" : item.getRemark());
        // With no selection every row gets the normal background; TextUtils.equals also accepts a
        // null id on the item.
        boolean selected = selectId != null && TextUtils.equals(selectId, item.getData_config_id());
        helper.setBackgroundRes(R.id.ll_oil_card_item, selected ? R.drawable.bg_oil_card_selected : R.drawable.bg_oil_card_normal);
    }
}
