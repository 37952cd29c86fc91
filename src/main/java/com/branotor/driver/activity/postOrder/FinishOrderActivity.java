/*
 * Shows an order-finish screen whose submit button returns RESULT_OK to the caller and closes it;
 * FinishOrderActivity_ViewBinding connects its two views and click handlers.
 */
package com.branotor.driver.activity.postOrder;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;

public class FinishOrderActivity extends ToolbarActivity {

    TextView errorReport;
    TextView tv_title;

    /**
     * The caller receives requestCode in its onActivityResult when this screen finishes.
     */
    public static void show(Activity activity, int requestCode, int type) {
        Intent intent = new Intent(activity, FinishOrderActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        int type = getIntent().getIntExtra("type", 0);

    }

    void submit() {

        // Reports success to the caller that started this screen with startActivityForResult.
        setResult(Activity.RESULT_OK);
        finish();
    }

    void errorReport(){

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finishorder;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
