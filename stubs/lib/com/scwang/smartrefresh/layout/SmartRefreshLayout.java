package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for com.scwang.smartrefresh:SmartRefreshLayout's SmartRefreshLayout (not served by any
 * registry here), built on the BGARefreshLayout stand-in, which does the same job: a pull down at
 * the top or autoRefresh() shows the header and calls onRefresh until finishRefresh(); scrolling a
 * RecyclerView to its end shows the footer and calls onLoadMore until finishLoadMore(), unless
 * setNoMoreData(true). autoRefresh() may be called from any thread: it starts on the main thread.
 * Only the members that the app calls.
 */
public class SmartRefreshLayout extends BGARefreshLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshLoadMoreListener mListener;
    private View mHeader;
    private View mFooter;
    private boolean mNoMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDelegate(new BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                if (mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (mNoMoreData) {
                    return false;
                }
                if (mListener != null) {
                    mListener.onLoadMore(SmartRefreshLayout.this);
                }
                return true;
            }
        });
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(MaterialHeader header) {
        mHeader = header;
        setViews();
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        mFooter = footer;
        setViews();
        return this;
    }

    private void setViews() {
        setRefreshViewHolder(new BGARefreshViewHolder(getContext(), mFooter != null) {
            @Override
            public View getRefreshHeaderView() {
                return mHeader != null ? mHeader : new View(mContext);
            }

            @Override
            public View getLoadMoreFooterView() {
                return mFooter;
            }

            // The header is never told the pull state, which the library passes to its header as
            // it moves.
            @Override
            public void changeToPullDown() {
            }

            @Override
            public void changeToReleaseRefresh() {
            }

            @Override
            public void changeToRefreshing() {
            }

            @Override
            public void onEndRefreshing() {
            }
        });
    }

    @Override
    public boolean autoRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                beginRefreshing();
            }
        });
        // Always true, even when a refresh is already running and beginRefreshing does nothing;
        // the library returns false when it cannot start one.
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        endRefreshing();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        endLoadingMore();
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        // Only stops new load-mores from starting; the library also switches the footer to its
        // no-more-data text.
        mNoMoreData = noMoreData;
        return this;
    }
}
