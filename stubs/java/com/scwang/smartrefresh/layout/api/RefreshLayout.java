/*
 * Stand-in for SmartRefreshLayout 1.0.x: com.scwang.smartrefresh.layout.api.RefreshLayout.
 * The app only receives it as the parameter of OnRefreshListener / OnLoadmoreListener; it offers
 * the calls the app makes on the layout itself.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void autoRefresh();

    void finishRefresh();

    void finishLoadmore();

    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);
}
