/*
 * Shows a paged list of activity-center entries in a RecyclerView inside a SmartRefreshLayout,
 * loading each page through TkApi.getActivityList. Pull-to-refresh resets pageNum to 1 and empties
 * mActivitiesList. Load-more increments pageNum. In both cases getdata appends the returned page
 * to that list, which backs the Adapter. Tapping an entry that has a non-empty URL opens it in
 * WebViewActivity, with the entry's name as the title. smartRefreshLayout and mRecyclerView must
 * already be assigned when initData runs, because it uses both straight away.
 */
package com.branotor.driver.activity.activityCenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import boby.com.common.mvpbase.BasePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branotor.driver.R;
import com.branotor.driver.activity.webView.WebViewActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.CenterActivities;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.utill.ShowPicUtil;

import java.util.ArrayList;
import java.util.List;

public class CenterActivityActivity extends ToolbarActivity {
    /**
     * Starts the screen from any Context, without extras.
     */
    public static void show(Context context){
        context.startActivity(new Intent(context,CenterActivityActivity.class));
    }
    /**
     * Assigned by CenterActivityActivity_ViewBinding and set back to null on unbind.
     */
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Passed to the adapter when it is built. This class only clears or appends to this list,
     * never replaces it, and calls notifyDataSetChanged after each change.
     */
    private  List<CenterActivities>mActivitiesList=new ArrayList<>();
    private Adapter mAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_center_activity;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; getdata issues the requests itself.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter=new Adapter(mActivitiesList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes mActivitiesList directly.
                CenterActivities activities=mActivitiesList.get(position);
                // Entries without a URL do nothing when tapped.
                if(!TextUtils.isEmpty(activities.getUrl())){
                    WebViewActivity.loadUrl(CenterActivityActivity.this,activities.getUrl(),activities.getActivity_name());
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum=1;
                // Clearing before the fetch makes page 1 replace the old rows instead of being
                // appended after them. The notify stops the RecyclerView from showing rows that
                // are no longer in the list.
                mActivitiesList.clear();
                mAdapter.notifyDataSetChanged();
                getdata();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request. onSuccess undoes it for an empty page and
                // onError undoes it for a failed page.
                pageNum++;
                getdata();
            }
        });
        // autoRefresh fires the refresh listener above, so the first load also goes through the
        // pageNum = 1 path.
        smartRefreshLayout.autoRefresh();
    }
    private int pageSize=10;
    private int pageNum=1;
    /**
     * Requests page pageNum of pageSize entries and merges the result into mActivitiesList.
     */
    void  getdata(){
        addDisposable(TkApi.getActivityList(pageNum,pageSize).subscribeWith(new CommonSubscriber<List<CenterActivities>>() {
            @Override
            public void onSuccess(Result<List<CenterActivities>> result) {
                // pageNum == 1 marks a refresh rather than a load-more, so the matching indicator
                // is closed.
                if(pageNum==1){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadmore();
                }
                List<CenterActivities> data=result.getData();
                // An empty page leaves the list unchanged and undoes the increment, e.g. page 3
                // returning nothing sets pageNum back to 2; an empty first page keeps it at 1.
                if(data.size()>0){
                    mActivitiesList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }else if(pageNum>1){
                    pageNum--;
                }
            }

            @Override
            public void onError(int msgCode, String msg) {
                super.onError(msgCode, msg);
                // A failed first page keeps pageNum at 1. A failed later page steps it back, so
                // failing on page 3 sets it to 2 and the next load-more asks for page 3 again.
                if(pageNum==1){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadmore();
                    pageNum--;
                }
            }
        }));
    }
    public class Adapter extends BaseQuickAdapter<CenterActivities,BaseViewHolder>{
        public Adapter(@Nullable List<CenterActivities> data) {
            // Each row uses the item_centeractivities layout, filled in by convert.
            super(R.layout.item_centeractivities, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CenterActivities item) {
            // Shows the name in tv_name and loads the cover into the pic view, passing
            // R.mipmap.bg_error_img to ShowPicUtil.
            helper.setText(R.id.tv_name,item.getActivity_name());
            ShowPicUtil.show(helper.getView(R.id.pic),item.getCover(),R.mipmap.bg_error_img);
        }
    }
}
