/*
 * Runs the order-taking screen: a three-page pager of OrdersFragment lists keyed "grab", "assign"
 * and "back", a start/stop toggle and spoken prompts from a speech synthesizer. The toggle calls
 * TkApi.stopWorking. On success it stores the new state in Account.status and
 * isSelectGetOrderStatus, slides the indicator, tells every page to stop or resume, and speaks a
 * confirmation. Red dots on the three tabs come from TkApi.existOrder through
 * getExitReceiverOrder. A local new-order broadcast sets isNewOrderReceiver and speaks a prompt,
 * and the pages reload when that speech completes. On each resume the pages reload and, one second
 * later, the toggle is redrawn from Account.status.
 */
package com.branotor.driver.fragments.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.activityCenter.CenterActivityActivity;
import com.branotor.driver.adapter.FixedPagerAdapter;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.fragments.home.OrdersFragment;
import com.branotor.driver.model.Districts;
import com.branotor.driver.model.Result;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;
import com.branotor.driver.reciver.JPushMessageReceiver;
import com.branotor.driver.reciver.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartGetOrderFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.tv_city)
    TextView tv_city;
    //开始接单状态
    @BindView(R.id.tv_startGetOrder)
    TextView tv_startGetOrder;
    //停止接单状态
    @BindView(R.id.tv_stopGetOrder)
    TextView tv_stopGetOrder;
    @BindView(R.id.start_order_tablayout_indicator)
    View getOrderIndicator;
    /**
     * Kept after initFragments so isShowOrderStatusRed can reach each tab's red-dot view. That
     * method needs initFragments to have run first.
     */
    private TabLayout.Tab tab_grab, tab_assign, tab_back;
    private MessageReceiver mMessageReceiver;

    /**
     * True while order-taking is on. It starts true and is set by stopWorking's success path and
     * by isStopWorking. The click handlers use it to ignore taps on the side already active, and
     * tab selection reloads a page only while it is true.
     */
    private boolean isSelectGetOrderStatus = true;
    /**
     * Set by a new-order broadcast and cleared in onCompleted after the pages reload, so a
     * finished utterance triggers a reload only when a broadcast came before it.
     */
    private boolean isNewOrderReceiver = false;

    /**
     * Redraws the toggle without a server call. Account.status 0 counts as on, which matches the
     * value stopWorking stores when isStart is true.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isStopWorking(Account.status == 0);
        }
    };
    /**
     * The runnable is posted to this handler from onResume and removed in onDestroy.
     */
    private Handler handler = new Handler();

    public static StartGetOrderFragment getInstance() {
        return new StartGetOrderFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_start_get_order;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver stays live for the
        // fragment's whole lifetime, not only while it is resumed.
        registerMessageReceiver();
    }

    /**
     * Pages in tab order, filled only by initFragments, which appends without clearing. Positions
     * 0 to 2 must match the titles in onTabSelected.
     */
    List<OrdersFragment> fragments = new ArrayList<>();

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        tv_city.setText("南昌市");
        // mTts is created only in setTtsParam, so onStartSpeaking relies on initWidget having run.
        setTtsParam();
        initFragments();
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toggle is redrawn from Account.status one second after each resume.
        handler.postDelayed(runnable, 1000);
        // The pages reload only once an area name is known.
        if (!TextUtils.isEmpty(Account.areaName)) {
            for (OrdersFragment fragment : fragments) {
                fragment.updateNewOrderList();
            }
        }
    }

    @OnClick(R.id.tv_startGetOrder)
    void startGetOrder() {
        // A tap on the already-active start side is ignored, so the server call, animation and
        // speech are not repeated.
        if (isSelectGetOrderStatus) {
            return;
        }
        // Passing true turns order-taking on; the argument means "start", not "stop".
        stopWorking(true);
    }

    @OnClick(R.id.tv_stopGetOrder)
    void stopGetOrder() {
        if (!isSelectGetOrderStatus) {
            return;
        }
        stopWorking(false);
    }

    @OnClick(R.id.ll_activityCenter)
    void activityCenter() {
        CenterActivityActivity.show(getContext());
    }


    void initFragments() {
        List<String> titles = new ArrayList<>();
        titles.add("抢单");
        titles.add("指派单");
        titles.add("回头单");
        // The callbacks of all three pages refresh the red dots of all three tabs, not only their
        // own.
        fragments.add(OrdersFragment.getInstance("grab", new OrdersFragment.UpdateRedLister() {
            @Override
            public void updateRed() {
                if (!TextUtils.isEmpty(Account.areaName)) {
                    getExitReceiverOrder(Account.areaName);
                }
            }
        }));
        fragments.add(OrdersFragment.getInstance("assign", new OrdersFragment.UpdateRedLister() {
            @Override
            public void updateRed() {
                if (!TextUtils.isEmpty(Account.areaName)) {
                    getExitReceiverOrder(Account.areaName);
                }
            }
        }));
        fragments.add(OrdersFragment.getInstance("back", new OrdersFragment.UpdateRedLister() {
            @Override
            public void updateRed() {
                if (!TextUtils.isEmpty(Account.areaName)) {
                    getExitReceiverOrder(Account.areaName);
                }
            }
        }));
        FixedPagerAdapter adapter = new FixedPagerAdapter<>(getChildFragmentManager(), fragments, titles);
        // A limit of 3 keeps all three pages alive, so stopGetOrder and updateNewOrderList reach
        // pages that are off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        // The adapter-made tabs are replaced in the same order by custom tabs, each with the
        // red-dot layout. The tab text is still set because onTabSelected switches on it.
        mTabLayout.removeAllTabs();
        tab_grab = mTabLayout.newTab().setText("抢单");
        tab_grab.setCustomView(R.layout.tablayout_red_tab);
        TextView grabTitle = tab_grab.getCustomView().findViewById(R.id.tv_tab_title);
        grabTitle.setText("抢单");
        mTabLayout.addTab(tab_grab);

        tab_assign = mTabLayout.newTab().setText("指派单");
        tab_assign.setCustomView(R.layout.tablayout_red_tab);
        TextView assignTitle = tab_assign.getCustomView().findViewById(R.id.tv_tab_title);
        assignTitle.setText("指派单");
        mTabLayout.addTab(tab_assign);

        tab_back = mTabLayout.newTab().setText("回头单");
        tab_back.setCustomView(R.layout.tablayout_red_tab);
        TextView backTitle = tab_back.getCustomView().findViewById(R.id.tv_tab_title);
        backTitle.setText("回头单");
        mTabLayout.addTab(tab_back);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String title = tab.getText().toString();
                // When order-taking is off or the area name is empty, selecting a tab only
                // recolours it and reloads nothing.
                switch (title) {
                    case "抢单":
                        if (!TextUtils.isEmpty(Account.areaName)) {
                            if (isSelectGetOrderStatus) {
                                fragments.get(0).updateNewOrderList();
                            }
                        }
                        break;
                    case "指派单":
                        if (!TextUtils.isEmpty(Account.areaName)) {
                            if (isSelectGetOrderStatus) {
                                fragments.get(1).updateNewOrderList();
                            }
                        }

                        break;
                    case "回头单":
                        if (!TextUtils.isEmpty(Account.areaName)) {
                            if (isSelectGetOrderStatus) {
                                fragments.get(2).updateNewOrderList();
                            }
                        }
                        break;
                }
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
     * Reloads all three pages, then refreshes the red dots for Account.areaName as it stands, with
     * no emptiness check first.
     */
    public void updateOrderFragment() {
        for (OrdersFragment fragment : fragments) {
            fragment.updateNewOrderList();
        }
        getExitReceiverOrder(Account.areaName);
    }

    /**
     * The three map entries "grab", "assign" and "look_back_order" feed the grab, assign and back
     * tabs in that order.
     */
    void getExitReceiverOrder(String areaName) {
        addDisposable(TkApi.existOrder(areaName).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                Map<String, Boolean> map = (Map<String, Boolean>) result.getData();
                boolean grab = map.get("grab");
                boolean assign = map.get("assign");
                boolean back = map.get("look_back_order");
                isShowOrderStatusRed(grab, assign, back);
            }
        }));
    }

    /**
     * For each tab, true makes the red dot VISIBLE and false makes it GONE, which takes no space
     * in the layout. All three tab fields must already be set by initFragments.
     */
    void isShowOrderStatusRed(boolean showGrab, boolean showAssign, boolean showBack) {
        if (showGrab) {
            tab_grab.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
        } else {
            tab_grab.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
        }
        if (showAssign) {
            tab_assign.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
        } else {
            tab_assign.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
        }
        if (showBack) {
            tab_back.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
        } else {
            tab_back.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_selectCity)
    void selectCity() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 is handled. The city label drops every 市
        // character, so 南昌市 becomes 南昌.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Districts district = data.getParcelableExtra("city");
            if (district != null) {
                String center = district.getCenter();
                String centerStart[] = center.split(",");
                tv_city.setText(district.getName().replace("市", ""));
            }
        }
    }

    /**
     * 开启或停止接单
     */
    public void stopWorking(final boolean isStart) {
        // The loading dialog is dismissed in both onSuccess and onError, so a failed request still
        // clears it.
        showLoadingDialog("");
        // isStart true sends "0" and false sends "1". Account.status is then set to the same
        // number, which the resume runnable reads back.
        addDisposable(TkApi.stopWorking(isStart ? "0" : "1").subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                dismissLoadingDialog();
                Account.status = isStart ? 0 : 1;
                String value = "";
                if (isStart) {
                    isSelectGetOrderStatus = true;
                    tv_startGetOrder.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv_stopGetOrder.setTextColor(Color.parseColor("#979B9A"));
                    // The indicator slides from one start-button width to the right back to its
                    // laid-out spot over 500 ms. setFillAfter keeps it at the end position.
                    TranslateAnimation animation = new TranslateAnimation(tv_startGetOrder.getWidth(), 0, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(500);
                    getOrderIndicator.startAnimation(animation);
                    // When turning on, the red dots are queried again from the server.
                    getExitReceiverOrder(Account.areaName);
                    value = "已开启接单";
                } else {

                    isSelectGetOrderStatus = false;
                    tv_startGetOrder.setTextColor(Color.parseColor("#979B9A"));
                    tv_stopGetOrder.setTextColor(getContext().getResources().getColor(R.color.white));
                    // This is the reverse slide: from the laid-out spot to one start-button width
                    // right, where it stays because of setFillAfter.
                    TranslateAnimation animation = new TranslateAnimation(0, tv_startGetOrder.getWidth(), 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(500);
                    getOrderIndicator.startAnimation(animation);
                    // When turning off, all three dots are cleared locally with no server call.
                    isShowOrderStatusRed(false, false, false);
                    value = "已停止接单";
                }
                for (OrdersFragment fragment : fragments) {
                    // Each page gets the inverse of isStart, so true here means stop taking
                    // orders.
                    fragment.stopGetOrder(!isStart);
                }
                // Speaks the confirmation. If a broadcast set isNewOrderReceiver before this
                // utterance ends, its completion also reloads the pages.
                onStartSpeaking(value);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Applies the same colours and indicator slide as stopWorking's success path, but makes no
     * server call and does not touch the pages, red dots or speech. true means on, despite the
     * method name.
     */
    void isStopWorking(final boolean isStart) {
        if (isStart) {
            isSelectGetOrderStatus = true;
            tv_startGetOrder.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_stopGetOrder.setTextColor(Color.parseColor("#979B9A"));
            TranslateAnimation animation = new TranslateAnimation(tv_startGetOrder.getWidth(), 0, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            getOrderIndicator.startAnimation(animation);
        } else {

            isSelectGetOrderStatus = false;
            tv_startGetOrder.setTextColor(Color.parseColor("#979B9A"));
            tv_stopGetOrder.setTextColor(getContext().getResources().getColor(R.color.white));
            TranslateAnimation animation = new TranslateAnimation(0, tv_startGetOrder.getWidth(), 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            getOrderIndicator.startAnimation(animation);
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens only for JPushMessageReceiver's new-order action, registered through the app's
        // LocalBroadcastManager.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(JPushMessageReceiver.MESSAGE_NEW_ORDER_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                mMessageReceiver, filter);
    }

    /**
     * Each matching broadcast marks a reload as pending and speaks the new-order prompt. The
     * reload itself happens in mTtsListener.onCompleted once speech ends.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isNewOrderReceiver = true;
            onStartSpeaking("您有新的订单可接,请及时查看");
        }
    }

    // 语音合成对象
    private SpeechSynthesizer mTts;
    /**
     * The init result code is ignored, so a failed engine start is not reported here.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }
    };

    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        // Runs when an utterance ends, whether or not speechError is set. The pages reload only if
        // a broadcast set the flag, and the flag is then cleared so the next utterance does not
        // reload again.
        @Override
        public void onCompleted(SpeechError speechError) {
            if (isNewOrderReceiver) {
                for (OrdersFragment fragment : fragments) {
                    fragment.updateNewOrderList();
                }
                isNewOrderReceiver = false;
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


    /**
     * Parameters are passed as string pairs. Speed, pitch, volume and stream type are built as
     * strings by appending the numbers to "". The audio path is set to msc/tts.pcm under external
     * storage, in PCM format.
     */
    private void setTtsParam() {
        mTts = SpeechSynthesizer.createSynthesizer(getContext(), mTtsInitListener);
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_data_notify", "1");

        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", 50 + "");
        mTts.setParameter("pitch", 50 + "");
        mTts.setParameter("volume", 50 + "");

        mTts.setParameter("stream_type", 3 + "");
        mTts.setParameter("request_audio_focus", "false");
        mTts.setParameter("audio_format", "pcm");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * Every utterance uses mTtsListener, so each completion passes through onCompleted.
     */
    void onStartSpeaking(String str) {
        mTts.startSpeaking(str, mTtsListener);
    }


    /**
     * Releases the synthesizer if it was created and removes the pending toggle redraw so it does
     * not run on a destroyed fragment. It also unregisters the receiver added in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        handler.removeCallbacks(runnable);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
    }
}
