package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout's OnRefreshLoadMoreListener (not served
 * by any registry here): told when a refresh or a load-more starts.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
