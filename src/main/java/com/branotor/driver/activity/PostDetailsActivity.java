package com.branotor.driver.activity;

import android.content.Context;
import android.os.Bundle;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.baseImpl.BaseActivity;

/**
 * Entry of the older order lists to an accepted order: the order is shown and worked on in
 * OrderDetailsActivity.
 */
public class PostDetailsActivity extends BaseActivity {

    /**
     * Turns the numeric id into the string OrderDetailsActivity.show takes, e.g. 42 becomes "42".
     */
    public static void show(Context context, long orderId) {
        OrderDetailsActivity.show(context, String.valueOf(orderId));
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Started directly with an "orderId", it hands over to the order's details and closes.
        if (bundle != null && bundle.containsKey("orderId")) {
            // getLong gives 0 when the value under "orderId" is not a long.
            show(this, bundle.getLong("orderId"));
        }
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return -1;
    }
}
