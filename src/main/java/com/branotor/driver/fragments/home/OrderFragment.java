/*
 * Lists orders of one status in a pull-to-refresh list with paged loading and lets the driver take
 * an order. For status 1 it also polls for new orders and reads them aloud. getData fetches a page
 * into orderList, which the adapter shows. runOrder takes an order and then reloads page 1 before
 * opening that order's details. For status 1, the first load records the orders already known and
 * starts a loop: checkNewRunnable fetches page 1, updataOrder announces unseen orders, and the end
 * of speech schedules the next poll. stopGetOrder halts or restarts this loop, and onDestroy stops
 * speech and removes a pending poll.
 */
package com.branotor.driver.fragments.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branotor.driver.MyApplication;
import com.branotor.driver.R;
import com.branotor.driver.account.Account;
import com.branotor.driver.activity.PostDetailsActivity;
import com.branotor.driver.activity.pay.WallentPayActivity;
import com.branotor.driver.baseImpl.BaseFragment;
import com.branotor.driver.model.CurOrderBean;
import com.branotor.driver.model.OrderListBean;
import com.branotor.driver.model.Result;
import com.branotor.driver.model.TKSpeaker;
import com.branotor.driver.net.CommonSubscriber;
import com.branotor.driver.net.TkApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 接单fragment
 */
public class OrderFragment extends BaseFragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * orderList is shared with the adapter; every change to it must be followed by a notify
     * call or the list goes stale.
     */
    private Adapter adapter;
    private List<OrderListBean> orderList = new ArrayList<>();
    /**
     * Order status sent with every list request. initWidget reads it from the arguments with a
     * default of 0, and only status 1 turns on speech and polling.
     */
    private Integer status;

    /**
     * Page size for paged loading. checkNewRunnable passes 15 directly instead of reading this
     * field.
     */
    private int pageSize = 15;
    /**
     * Next page to request. Page 1 makes the response replace orderList. The number goes up after
     * each successful page when more records remain.
     */
    private int pageIndex = 1;
    /**
     * updataOrder and the speech completion callback also check this flag, so setting it to false
     * ends the polling loop.
     */
    private boolean isCanLoad = true;// false订单在配送中不能加载
    /**
     * Stays true until the first getData response of a run. That response seeds the known orders
     * and starts polling, and stopGetOrder(false) sets the flag back.
     */
    private boolean isfristLoad = true;

    /**
     * The status is stored under "status", and initWidget reads it with a default of 0.
     */
    public static OrderFragment getInstance(int orderStatus) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", orderStatus);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        status = getArguments().getInt("status", 0);
        // The synthesizer is created only for status 1, so mTts stays null for other statuses.
        // Speech is reached only through updataOrder, which returns early unless status is 1.
        if (status == 1) {
            setTtsParam();
        }
        rv_content.setNestedScrollingEnabled(false);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new Adapter(orderList);
        rv_content.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_orderType) {
                    OrderListBean orderBean = orderList.get(position);
                    if (orderBean.getType() == 3) {// 竞标单
                        // Bid orders go to payment, with the order id as a string and the bid
                        // price, instead of being taken directly.
                        WallentPayActivity.showForJinbiao(getContext(), orderBean.getId() + "", orderBean.getJbd_price());
                    } else {
                        // Certification is checked here and again inside runOrder.
                        if (!Account.isCertification) {
                            MyApplication.showToast("司机资格未认证");
                            return;
                        }
                        runOrder(orderBean.getId());
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // -1 marks a plain page load, so no success message or details screen follows.
                getData(-1);
            }
        }, rv_content);
        // More pages are loaded by the adapter at the end of the list, not by the refresh layout's
        // footer.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 1. The list is shown empty first, and load more
                // is turned back on in case an earlier page ended it.
                orderList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEnableLoadMore(true);
                pageIndex = 1;
                getData(-1);
            }
        });


    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // While fetching is stopped, the first automatic refresh is skipped.
        if (isCanLoad) {
            // autoRefresh triggers the refresh listener set in initWidget, which loads page 1.
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Takes the order with the given id. On success it resets to page 1 and reloads through
     * getData with the id, and getData then shows the success message and opens that order's
     * details.
     */
    void runOrder(final long orderID) {
        if (!Account.isCertification) {
            MyApplication.showToast("司机资格未认证");
            return;
        }

        addDisposable(TkApi.runOrder(orderID).subscribeWith(new CommonSubscriber() {
            @Override
            public void onSuccess(Result result) {
                adapter.setEnableLoadMore(true);
                pageIndex = 1;
                getData(orderID);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Closes the loading dialog that curOrder opens before it calls runOrder.
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * First asks the server for the driver's current order. If there is none, it goes on to
     * runOrder. If there is one, it asks whether to go back to the order.
     */
    void curOrder(final long orderID) {
        showLoadingDialog("");
        addDisposable(TkApi.curOrder().subscribeWith(new CommonSubscriber<CurOrderBean>() {
            @Override
            public void onSuccess(Result<CurOrderBean> result) {
                // A null or empty order id from the server means no order is in progress.
                if (TextUtils.isEmpty(result.getData().getOrderId())) {
                    runOrder(orderID);
                } else {
                    dismissLoadingDialog();
                    new AlertDialog
                            .Builder(getContext())
                            .setTitle("当前有正在执行的订单")
                            .setMessage("是否回到订单？")
                            .setPositiveButton("回到订单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PostDetailsActivity.show(getContext(), orderID);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * Fetches page pageIndex for the status near the account's position and merges it into
     * orderList. orderID is -1 for a plain load. Any other value is an order just taken, whose
     * details open after the success message.
     */
    void getData(final long orderID) {

        addDisposable(TkApi.beginOrder(pageIndex, pageSize, status, Account.lat, Account.lon).subscribeWith(new CommonSubscriber<List<OrderListBean>>() {

            @Override
            public void onSuccess(Result<List<OrderListBean>> result) {
                // Page 1 replaces the list, and later pages are added to the end.
                if (pageIndex == 1) {
                    orderList.clear();
                }
                List<OrderListBean> orderListBeanList = result.getData();
                if (orderListBeanList != null && orderListBeanList.size() > 0) {
                    orderList.addAll(orderListBeanList);
                    // lastOrderTime keeps the newest create time seen, and updataOrder uses it to
                    // skip older orders.
                    for (OrderListBean orderListBean : orderListBeanList) {
                        if (lastOrderTime < orderListBean.getCreate_time()) {// 记录最大的订单时间
                            lastOrderTime = orderListBean.getCreate_time();
                        }
                    }
                }
                adapter.notifyDataSetChanged();

                if (pageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                }
                // With a record count of 40 and 15 per page, page 1 leaves 15 rows, and 40 > 15
                // moves pageIndex to 2. After page 3 there are 40 rows, and loadMoreEnd stops
                // further requests.
                if (result.getRecordCount() > orderList.size()) {// 继续加载
                    adapter.loadMoreComplete();
                    pageIndex++;
                } else {
                    adapter.loadMoreEnd();
                }
                if (orderID != -1) {
                    showSuccess(new Action() {
                        @Override
                        public void call() {
                            PostDetailsActivity.show(getContext(), orderID);
                        }
                    }, "接单成功");

                }

                if (isfristLoad && orderListBeanList != null && status == 1) {// 第一次加载
                    // Each order on the first page is recorded as already known, with no speech
                    // text, so only orders that arrive later are announced. updataOrder(null) then
                    // only schedules the first poll.
                    for (OrderListBean orderListBean : orderListBeanList) {
                        TKSpeaker tkSpeaker = new TKSpeaker();
                        tkSpeaker.setId(orderListBean.getId());
                        tkSpeaker.setCreateTime(orderListBean.getCreate_time());
                        tkSpeakerOrderList.add(tkSpeaker);
                    }
                    updataOrder(null);
                    isfristLoad = false;
                }

            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The order was already taken, so its success message and details still show even
                // though this reload failed.
                if (orderID != -1) {
                    showSuccess(new Action() {
                        @Override
                        public void call() {
                            PostDetailsActivity.show(getContext(), orderID);
                        }
                    }, "接单成功");

                } else {
                    if (pageIndex == 1) {
                        smartRefreshLayout.finishRefresh();
                    }
                    adapter.loadMoreFail();
                }
                // After a failed first load no orders are recorded, but the first poll is still
                // scheduled, provided status is 1.
                if (isfristLoad) {
                    updataOrder(null);
                    isfristLoad = false;
                }
            }
        }));
    }

    /**
     * 停止或恢复获取订单
     */
    public void stopGetOrder(boolean isStop) {
        if (isStop) {
            // Stopping clears the flag checked by updataOrder and the speech callback, removes a
            // pending poll and empties the list. A poll already in flight then schedules nothing.
            isCanLoad = false;
            rv_content.removeCallbacks(checkNewRunnable);
            orderList.clear();
            adapter.notifyDataSetChanged();
        } else {
            // Resuming starts over as a first load. Known orders and pending announcements are
            // dropped, the next page 1 is recorded as known again, and polling restarts from that
            // response.
            isfristLoad = true;
            isCanLoad = true;
            tkSpeakerOrderList.clear();
            tkSpeakerList.clear();
            smartRefreshLayout.autoRefresh();
        }
    }


    /**
     * Newest create time seen, taken from getData's pages and from announced orders. It starts at
     * 0.
     */
    private long lastOrderTime;
    /**
     * One poll fetches 15 orders from page 1 and passes them to updataOrder, or passes null on any
     * error. updataOrder then either announces new orders or schedules the next poll.
     */
    private Runnable checkNewRunnable = new Runnable() {
        @Override
        public void run() {
            addDisposable(TkApi.beginOrder(1, 15, status, Account.lat, Account.lon).subscribeWith(new CommonSubscriber<List<OrderListBean>>() {
                @Override
                public void onSuccess(Result<List<OrderListBean>> result) {
                    updataOrder(result.getData());
                }

                @Override
                public void onError(int code, String message) {
                    updataOrder(null);
                }

                // Toasts and throwable errors are silenced so background polling does not disturb
                // the driver; a throwable error still schedules the next poll.
                @Override
                public void showToast(boolean isShow, String msg) {
                }

                @Override
                public void onError(Throwable e) {
                    updataOrder(null);
                }

            }));
        }
    };

    /**
     * Orders found new during the current updataOrder call, with their speech text. The list is
     * cleared after each announcement.
     */
    private List<TKSpeaker> tkSpeakerList = new ArrayList<>();
    /**
     * Every order already known, from the first load and from announcements, kept so that no order
     * is announced twice. It grows until stopGetOrder(false) clears it.
     */
    private List<TKSpeaker> tkSpeakerOrderList = new ArrayList<>();

    /**
     * Announces new orders for status 1 only, while fetching is not stopped, so a poll that was in
     * flight when fetching stopped schedules no other. An order is new if it is not older than
     * lastOrderTime and its id is not already known. A null list only schedules the next poll.
     */
    public void updataOrder(List<OrderListBean> orderListBeanList) {
        if (status != 1 || !isCanLoad) return;
        if (orderListBeanList != null) {
            for (OrderListBean orderListBean : orderListBeanList) {
                // Only orders strictly older than lastOrderTime are skipped. An order with the
                // same time passes here and is then checked by id.
                if (lastOrderTime > orderListBean.getCreate_time()) continue;
                boolean isSpeaker = true;
                for (TKSpeaker tkSpeaker : tkSpeakerOrderList) {
                    if (tkSpeaker.getId() == orderListBean.getId()) {
                        isSpeaker = false;
                    }
                }
                if (!isSpeaker) continue;

                StringBuilder stringBuilder = new StringBuilder("有新的订单，从");
                // Type 1 points are read as the departure and all other points as unloading stops,
                // in the order the server lists them.
                for (OrderListBean.PointServicesBean pointServiceBean : orderListBean.getPointServicesList()) {
                    if (pointServiceBean.getType() == 1) {
                        stringBuilder.append(pointServiceBean.getAddressName());
                        stringBuilder.append("出发，前往卸货点，");
                    } else {
                        stringBuilder.append(pointServiceBean.getAddressName());
                        stringBuilder.append(",");
                    }
                }
                // Distance and price are written with two decimals, so 12.3 becomes "12.30".
                stringBuilder.append("共")
                        .append(String.format("%.2f", orderListBean.getDistance()))
                        .append("公里，约")
                        .append(String.format("%.2f", orderListBean.getReal_price()))
                        .append("元");

                TKSpeaker tkSpeaker = new TKSpeaker();
                tkSpeaker.setId(orderListBean.getId());
                tkSpeaker.setSpeak(stringBuilder.toString());
                tkSpeaker.setCreateTime(orderListBean.getCreate_time());
                tkSpeakerList.add(tkSpeaker);
                tkSpeakerOrderList.add(tkSpeaker);
            }
            if (tkSpeakerList.size() > 0) {// 有新订单
                // When anything is new, the polled page replaces the shown list, as if page 1 had
                // just loaded.
                orderList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEnableLoadMore(true);
                // The polled page is page 1 of 15 orders, so load more goes on with page 2.
                pageIndex = 2;
                orderList.addAll(orderListBeanList);
                adapter.notifyDataSetChanged();
                // Entries are sorted by TKSpeaker's own ordering and then joined, each followed by
                // ";".
                Collections.sort(tkSpeakerList);
                StringBuilder sb = new StringBuilder();
                for (TKSpeaker tkSpeaker : tkSpeakerList) {
                    sb.append(tkSpeaker.getSpeak());
                    sb.append(";");
                    // lastOrderTime ends as the create time of the last entry in sorted order.
                    lastOrderTime = tkSpeaker.getCreateTime();
                }
                // This path schedules no poll; the synthesizer's onCompleted schedules the next
                // one after speech ends.
                onStartSpeaking(sb.toString());

                tkSpeakerList.clear();
                return;
            }
        }
        // Reached with a null list or when nothing is new. The next poll runs 10 seconds later on
        // the list view's message queue.
        rv_content.postDelayed(checkNewRunnable, 10000);
    }

    /**
     * Created in setTtsParam for status 1 only, and null otherwise, which onDestroy checks.
     */
    private SpeechSynthesizer mTts;

    // 语音初始化监听。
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
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Polling resumes 10 seconds after speech ends, so announcements do not overlap;
            // not once fetching has stopped.
            if (isCanLoad) {
                rv_content.postDelayed(checkNewRunnable, 10000);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Sets up the speech synthesizer with the cloud engine, a fixed voice and middle speed, pitch
     * and volume. The audio is saved as PCM under the external storage directory.
     */
    private void setTtsParam() {
        mTts = SpeechSynthesizer.createSynthesizer(getContext(), mTtsInitListener);
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_data_notify", "1");
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "50");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "50");
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "false");
        mTts.setParameter("audio_format", "pcm");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * Speaks the text with mTtsListener, whose onCompleted resumes polling. mTts must already have
     * been created by setTtsParam.
     */
    void onStartSpeaking(String speak) {
        mTts.startSpeaking(speak, mTtsListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        // Removes a pending poll so checkNewRunnable is not run from the queue after destruction.
        rv_content.removeCallbacks(checkNewRunnable);
    }

    /**
     * Binds each order to an item_order row and registers tv_orderType and tv_itemOderDetails as
     * child click targets for the listener set in initWidget.
     */
    class Adapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

        public Adapter(@Nullable List<OrderListBean> data) {
            super(R.layout.item_order, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final OrderListBean item) {

            helper.addOnClickListener(R.id.tv_orderType);
            helper.addOnClickListener(R.id.tv_itemOderDetails);
            helper.setText(R.id.tv_orderNo, item.getOrder_no() + "");
            helper.setText(R.id.tv_totalGoods, item.getTotal_weight() + "吨," + item.getTotal_volume() + "方");

            // Types 1 to 4 each get a label, and any other type sets none.
            switch (item.getType()) {
                case 1:
                    helper.setText(R.id.tv_type, "立即用车");
                    break;
                case 2:
                    helper.setText(R.id.tv_type, "拼车");
                    break;
                case 3:
                    helper.setText(R.id.tv_type, "竞标单");
                    break;
                case 4:
                    helper.setText(R.id.tv_type, "指派");
                    break;
            }
            ArrayList<OrderListBean.PointServicesBean> pointServicesBeans = item.getPointServicesList();
            // The first point is the start address. With more than one point, the last one is the
            // end address and the count covers the rest, so 4 points show the fourth address with
            // 3 unloading points.
            if (pointServicesBeans != null && pointServicesBeans.size() > 0) {
                helper.setText(R.id.tv_startAdress, pointServicesBeans.get(0).getAddressName());
                if (pointServicesBeans.size() > 1) {
                    helper.setText(R.id.tv_endAdress, pointServicesBeans.get(pointServicesBeans.size() - 1).getAddressName()
                            + "（共" + (pointServicesBeans.size() - 1) + "个卸货点)");
                } else {
                    helper.setText(R.id.tv_endAdress, "");
                }

            } else {
                helper.setText(R.id.tv_startAdress, "");
                helper.setText(R.id.tv_endAdress, "");
            }
            helper.setText(R.id.tv_goods, item.getGoodsSummary());

            // In BaseViewHolder, setGone(id, false) hides the view, so bid orders show no distance
            // and price.
            if (item.getType() == 3) {
                helper.setGone(R.id.tv_money, false);
            } else {
                helper.setGone(R.id.tv_money, true);
                helper.setText(R.id.tv_money, String.format("%.2f", item.getDistance()) + "公里，约"
                        + String.format("%.2f", item.getReal_price()) + "元");
            }
            helper.setText(R.id.tv_orderType, "接单");
            // ll_needs is hidden on every row.
            helper.setGone(R.id.ll_needs, false);

        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


}
