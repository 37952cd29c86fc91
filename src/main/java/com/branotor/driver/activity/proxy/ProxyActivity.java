/*
 * Shows purchasable agent tiers in a pull-to-refresh list with load-more, and opens a payment
 * screen for the tier the user taps. Every fetch goes through getData, which appends server rows
 * to agentList. The adapter displays that same list, and pageIndex decides when the refresh
 * spinner stops and whether load-more keeps going. Separately, each resume fetches the user's info
 * and stores its invitation code in the static Account field.
 */
package com.branotor.driver.activity.proxy;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.pay.WallentPayActivity;
import com.branotor.driver.baseImpl.ToolbarActivity;
import com.branotor.driver.model.Agent;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.UserInfoBean;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.List;

public class ProxyActivity extends ToolbarActivity {

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter is built over this same list object, so every clear or addAll here must be
     * followed by an adapter notify call before the screen reflects it.
     */
    private List<Agent> agentList = new ArrayList<>();
    private Adapter adapter;

    /**
     * A value of 1 marks a first-page load: both getData callbacks stop the refresh spinner only
     * then. It grows by one after each success that still leaves records unloaded.
     */
    private int pageIndex = 1;
    private int pageSize = 1000;
    @BindView(R.id.tv_level)
    TextView tv_level;

    /**
     * Starts the screen with a plain Intent that carries no extras.
     */
    public static void show(Context activity) {
        activity.startActivity(new Intent(activity, ProxyActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_proxy;
    }

    /**
     * No presenter is used; data is requested straight from TkApi in this class.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        adapter = new Adapter(agentList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are cleared and the adapter notified before fetching, so stale
                // tiers don't stay visible while the request runs. Resetting pageIndex to 1 lets
                // the success or error callback turn the spinner off.
                agentList.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                getData();
            }
        });
        // Load-more calls getData without clearing, so new rows are appended. The
        // loadMoreComplete, loadMoreEnd or loadMoreFail call in the callback settles each request.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes agentList directly, which is valid because the adapter
                // shows exactly this list. The tier's price and id are passed along with the fixed
                // value 3.
                Agent agent = agentList.get(position);
                WallentPayActivity.showForAngent(ProxyActivity.this
                        ,agent.getPrice(),agent.getId(),3);
            }
        });
        // The first load is not started by a swipe, so the spinner is switched on by hand.
        // pageIndex is still 1, so the callback switches it off.
        mSwipeRefreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored invitation code is refreshed each time the screen
        // returns to the front. The error callback is empty, so a failure leaves Account unchanged
        // and shows nothing.
        addDisposable(TkApi.getUserInfo()
        .subscribeWith(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(Result<UserInfoBean> value) {
                Account.invitationCode = value.getData().getInvitationCode();
            }

            @Override
            public void onError(int code, String msg) {

            }
        }));

    }

    void getData() {
        // The subscription goes through addDisposable so it is tracked along with the activity's
        // other requests.
        addDisposable(TkApi.getDelegateList()
        .subscribeWith(new CommonSubscriber<List<Agent>>() {
            @Override
            public void onSuccess(Result<List<Agent>> result) {
                List<Agent> list = result.getData();
                // A null or empty page leaves agentList untouched.
                if(list != null&&list.size()>0){
                    agentList.addAll(list);
                }

                if (pageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // Completion is judged by the server's total against the rows held. For example,
                // with recordCount 12 and 10 rows held, load-more stays open and pageIndex becomes
                // 2; once 12 rows are held, loadMoreEnd stops further requests.
                if (result.getRecordCount() > agentList.size()) {
                    adapter.loadMoreComplete();
                    pageIndex++;
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (pageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // loadMoreFail is called even on a first-page error, leaving the load-more footer
                // in its failed state.
                adapter.loadMoreFail();
            }
        }));

    }

    /**
     * Binds each tier to item_agent: the price with a currency character appended, the level title
     * inside a fixed phrase, and the description.
     */
    public class Adapter extends BaseQuickAdapter<Agent, BaseViewHolder> {
        public Adapter(List<Agent> data) {
            super(R.layout.item_agent, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Agent item) {
            helper.setText(R.id.tv_description,item.getPrice()+"元");
            helper.setText(R.id.tv_money,"成为"+item.getLevel_title()+"级代理");
            helper.setText(R.id.tv_des,item.getDesc());
        }
    }
}
