/*
 * Shows three order lists in a swipeable pager under a matching tab strip. Each page is an
 * OrdersCenterFragment created with a status key: "all", "processing" or "completed". initWidget
 * builds the pages and the tabs in the same order. Selecting a tab asks the page at that position
 * to reload its list and recolours any custom tab title. Only the processing page's callback does
 * work: when Account.areaName is set, it calls getExitReceiverOrder, which asks the server and
 * shows or hides the red dot on the processing tab. updateOrderFragment lets a caller reload every
 * page at once.
 */
package com.branotor.driver.fragments.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import butterknife.BindView;

import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.adapter.FixedPagerAdapter;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.fragments.ordercenter.OrdersCenterFragment;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailsFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Pages in tab order. Index 0, 1 and 2 must stay in step with the three titles handled in
     * onTabSelected, because selection looks pages up by position.
     */
    private List<OrdersCenterFragment> fragments = new ArrayList<>();
    /**
     * Kept so getExitReceiverOrder can reach this tab's red-dot view after the tabs are built. It
     * is only assigned in initWidget, so that method must have run before a server result arrives.
     */
    private TabLayout.Tab tab_processing;

    public static OrderDetailsFragment getInstance() {
        return new OrderDetailsFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_orderdetails;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("进行中");
        titles.add("已完成");

        // The list is rebuilt rather than appended to, so the pages always sit at indices 0 to 2
        // for onTabSelected and the adapter.
        fragments = new ArrayList<>();
        // The "all" page's red-dot callback does nothing; only the processing tab carries a dot.
        fragments.add(OrdersCenterFragment.getInstance("all", new OrdersCenterFragment.UpdateOrderCenterRedLister() {
            @Override
            public void updateRed() {
            }
        }));

        fragments.add(OrdersCenterFragment.getInstance("processing", new OrdersCenterFragment.UpdateOrderCenterRedLister() {
            @Override
            public void updateRed() {
                if (!TextUtils.isEmpty(Account.areaName)) {
                    getExitReceiverOrder(Account.areaName);
                }
            }
        }));
        fragments.add(OrdersCenterFragment.getInstance("completed", new OrdersCenterFragment.UpdateOrderCenterRedLister() {
            @Override
            public void updateRed() {

            }
        }));
        FixedPagerAdapter adapter = new FixedPagerAdapter<>(getChildFragmentManager(), fragments, titles);
        // A limit of 3 is more than the two neighbours a three-page pager needs, so no page is
        // torn down and rebuilt while swiping between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // setupWithViewPager creates tabs from the adapter titles. These are dropped and rebuilt
        // by hand, in page order, so the processing tab can use the red-dot layout.
        mTabLayout.removeAllTabs();
        TabLayout.Tab tab_all = mTabLayout.newTab().setText("全部");
        mTabLayout.addTab(tab_all);

        tab_processing = mTabLayout.newTab().setText("进行中");
        // Once a custom view is set, the visible title comes from its own TextView, so the title
        // is set again there. setText on the tab itself is still needed because onTabSelected
        // switches on tab.getText().
        tab_processing.setCustomView(R.layout.tablayout_red_tab);
        TextView textView = tab_processing.getCustomView().findViewById(R.id.tv_tab_title);
        textView.setText("进行中");
        mTabLayout.addTab(tab_processing);

        TabLayout.Tab tab_completed = mTabLayout.newTab().setText("已完成");
        mTabLayout.addTab(tab_completed);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pages are picked by matching the tab text against the three titles. If a title
                // is changed in the tab setup but not here, no case matches and no page reloads.
                String title = tab.getText().toString();
                switch (title) {
                    case "全部":
                        fragments.get(0).updateInitOrderList();
                        break;
                    case "进行中":
                        fragments.get(1).updateInitOrderList();
                        break;
                    case "已完成":
                        fragments.get(2).updateInitOrderList();
                        break;
                }
                // In this fragment only the processing tab has a custom view, so it alone gets the
                // primary and normal text colours on select and unselect.
                if (tab.getCustomView() != null) {
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tv.setTextColor(getResources().getColor(R.color.textColorPrimary));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Calls TkApi.existOrder for the area and reads the returned data as a map of flags. The
     * "processing" entry alone decides the processing tab's dot: true makes it VISIBLE and false
     * makes it GONE. The subscription is handed to addDisposable.
     */
    void getExitReceiverOrder(String areaName) {
        addDisposable(TkApi.existOrder(areaName).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                Map<String, Boolean> map = (Map<String, Boolean>) result.getData();
                boolean processing = map.get("processing");
                if (processing) {
                    tab_processing.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
                } else {
                    tab_processing.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Reloads all three pages in tab order, whether or not they are on screen.
     */
    public void updateOrderFragment(){
        for (OrdersCenterFragment fragment : fragments){
            fragment.updateInitOrderList();
        }
    }
}
