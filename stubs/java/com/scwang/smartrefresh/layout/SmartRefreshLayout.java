/*
 * Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.SmartRefreshLayout.
 * A pull-to-refresh layout around one content view, built on the support SwipeRefreshLayout (which
 * gives the pull gesture and the spinner). Load-more fires when the content, a RecyclerView, is
 * scrolled to its end (other content gets none from scrolling), and on autoLoadmore, which stands
 * for a pull-up at the end, an empty list included. Refresh and load-more can each be switched
 * off; a switched-off one ignores gestures, autoRefresh and autoLoadmore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Named in full: inside this class the simple name is SwipeRefreshLayout's own listener type.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean loadingMore;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only a scroll towards the end counts; a layout pass reports dy 0.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(endListener);
            }
        }
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /**
     * Shows the refreshing state and calls onRefresh, posted to the view's queue; nothing happens
     * while refresh is switched off or a refresh is already running.
     */
    @Override
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isEnabled() || isRefreshing()) {
                    return;
                }
                setRefreshing(true);
                notifyRefresh();
            }
        });
    }

    /** Starts load-more as a pull-up at the end of the content does, an empty list included. */
    public void autoLoadmore() {
        startLoadmore();
    }

    /** Whether a load-more has started and not been finished. */
    public boolean isLoading() {
        return loadingMore;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        loadingMore = false;
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        // SwipeRefreshLayout takes no pull gesture while disabled; the content stays enabled.
        setEnabled(enable);
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (!enableLoadmore || loadmoreListener == null || loadingMore || isRefreshing()) {
            return;
        }
        loadingMore = true;
        // Posted, so the listener may change the list outside RecyclerView's scroll callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (enableLoadmore && loadmoreListener != null) {
                    loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                } else {
                    loadingMore = false;
                }
            }
        });
    }
}
