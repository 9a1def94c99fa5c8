package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout's api RefreshLayout (not served by any
 * registry here): the layout as its listeners see it. Only the members that the app calls.
 */
public interface RefreshLayout {
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
