/*
 * Confirmation screen for arriving at the loading or unloading place. The type extra picks the
 * title and whether the error-report button shows, and submit returns RESULT_OK to the caller that
 * started the screen for a result.
 */
package com.branotor.driver.activity.postOrder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;

public class ArrivedActivity extends ToolbarActivity {

    public ArrivedActivity() {
    }

    public static void show(Activity activity, int requestCode, int type) {
        Intent intent = new Intent(activity, ArrivedActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.errorReport)
    TextView errorReport;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing extra defaults to 0, so any type other than 1 shows the loading-place title
        // and hides the error-report button.
        int type = getIntent().getIntExtra("type",0);
        if(type == 1){
            errorReport.setVisibility(View.VISIBLE);
            tv_title.setText("到达卸货地");
        }else{
            errorReport.setVisibility(View.GONE);
            tv_title.setText("到达装货地");
        }

    }

    @OnClick(R.id.submit)
    void submit() {
        // Finishing with RESULT_OK tells the caller the arrival was confirmed; leaving with back
        // gives RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.errorReport)
    void errorReport() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_arrived;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
