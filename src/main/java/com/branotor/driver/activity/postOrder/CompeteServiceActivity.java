/*
 * Confirmation screen that shows the service name passed to show and, on submit, closes with
 * RESULT_OK for the caller that started it for a result. tv_title and errorReport are bound but
 * not changed here.
 */
package com.branotor.driver.activity.postOrder;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;

public class CompeteServiceActivity extends ToolbarActivity {
    public CompeteServiceActivity() {
    }

    public static void show(Activity activity, int requestCode, String serviceName) {
        Intent intent = new Intent(activity, CompeteServiceActivity.class);
        intent.putExtra("serviceName", serviceName);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.errorReport)
    TextView errorReport;
    @BindView(R.id.tv_serviceName)
    TextView tv_serviceName;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing extra gives null, which setText shows as empty text.
        String serviceName = getIntent().getStringExtra("serviceName");
        tv_serviceName.setText(serviceName);
    }

    @OnClick(R.id.submit)
    void submit() {
        // Back leaves the result as RESULT_CANCELED, so only this path reports success.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.errorReport)
    void errorReport() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_compete_service;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
