package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout: what the refresh and load-more listeners get.
 */
public interface RefreshLayout {

    /**
     * These return void here, while the library's RefreshLayout methods return the layout itself
     * so calls can be chained.
     */
    void setEnableLoadMore(boolean enabled);

    void finishRefresh();

    void finishLoadMore();
}
