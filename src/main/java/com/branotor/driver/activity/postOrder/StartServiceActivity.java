/*
 * Lets the user pick a service type from a drop-down popup and returns the chosen name to the
 * calling screen. show starts it for a result with a "type" extra. initWidget uses that extra to
 * show or hide the error-report entry, and builds the popup whose two options write into
 * tv_serviceType. submit returns tv_serviceType's current text under "serviceName" with RESULT_OK
 * and finishes. The view fields are assigned by StartServiceActivity_ViewBinding.
 */
package com.branotor.driver.activity.postOrder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.dialog.pop.CommonPopupWindow;
import boby.com.common.mvpbase.BasePresenter;

import com.branotor.driver.R;
import com.branotor.driver.baseImpl.ToolbarActivity;

public class StartServiceActivity extends ToolbarActivity{
    TextView errorReport;
    TextView tv_title;
    TextView tv_serviceType;
    ImageView iv_arraw;
    View selectService;

    private CommonPopupWindow selectPopupWindow;

    /**
     * The caller gets the result back under requestCode, together with the "serviceName" extra.
     */
    public static void show(Activity context, int requestCode,int serviceType) {
        Intent intent = new Intent(context, StartServiceActivity.class);
        intent.putExtra("type", serviceType);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_startservice;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A missing extra reads as 0 and takes the else branch, which hides errorReport.
        int type=getIntent().getIntExtra("type",0);
        if(type==1){
            errorReport.setVisibility(View.VISIBLE);
            tv_title.setText("发起服务");
        }else{
            errorReport.setVisibility(View.GONE);
            tv_title.setText("发起服务");
        }

        // The popup view is inflated once and reused every time the popup is shown.
        View pop_view = LayoutInflater.from(this).inflate(R.layout.pop_servicetype, null);
        pop_view.findViewById(R.id.loadService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_serviceType.setText("装卸服务");
                iv_arraw.setImageResource(R.mipmap.icon_arraw_bottom);
                // selectPopupWindow is assigned further down, but clicks can only occur after the
                // popup exists, so it is set by then.
                selectPopupWindow.dismiss();
            }
        });
        pop_view.findViewById(R.id.otherService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_serviceType.setText("其他服务");
                iv_arraw.setImageResource(R.mipmap.icon_arraw_bottom);
                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow=new CommonPopupWindow.Builder(this)
                .setView(pop_view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .create();
    }

    void errorReport(){
    }

    /**
     * Opening the popup flips the arrow icon up; picking an option in the popup flips it back down.
     */
    void selectService(){
        iv_arraw.setImageResource(R.mipmap.icon_arraw_top);
        selectPopupWindow.showAsDropDown(selectService);
    }

    void submit(){
        Intent intent = new Intent();
        // Sends whatever text is showing, which is the layout's initial text if no option was
        // picked.
        intent.putExtra("serviceName",tv_serviceType.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
    }
}
