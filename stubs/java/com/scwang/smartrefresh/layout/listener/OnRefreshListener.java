/*
 * Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.listener.OnRefreshListener.
 * Called when a refresh starts (pull gesture or autoRefresh).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
