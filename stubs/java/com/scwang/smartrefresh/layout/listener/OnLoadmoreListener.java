/*
 * Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.listener.OnLoadmoreListener.
 * Called when the content list has been scrolled to its end and load-more is enabled.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
