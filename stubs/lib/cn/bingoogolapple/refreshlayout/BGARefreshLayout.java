/*
 * Unlike the library, which animates its header into place and back, the header here appears,
 * resizes and hides at once, and only a RecyclerView content can start loading more, where the
 * library also handles list, scroll and web views.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for cn.bingoogolapple:bga-refreshlayout's BGARefreshLayout (not served by any registry
 * here): wraps one content view (a RecyclerView in the app). Pulling down at the top past the
 * header's height, or beginRefreshing(), shows the header and calls the delegate's
 * onBGARefreshLayoutBeginRefreshing until endRefreshing(). Scrolling a RecyclerView to its end
 * asks the delegate onBGARefreshLayoutBeginLoadingMore; when it answers true the footer shows
 * until endLoadingMore(). Only the members that the app calls.
 */
public class BGARefreshLayout extends LinearLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mContentView;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;
    private boolean mPullDownRefreshEnable = true;
    private boolean mIsRefreshing;
    private boolean mIsLoadingMore;
    private final int mTouchSlop;
    private float mDownY;
    private int mPullHeight;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first child without checking how many there are, where the library throws
        // unless the layout holds exactly one content view.
        mContentView = getChildAt(0);
        // The content takes the room the header and footer leave.
        mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        if (mRefreshHeaderView != null) {
            removeView(mRefreshHeaderView);
        }
        if (mLoadMoreFooterView != null) {
            removeView(mLoadMoreFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mRefreshHeaderView = refreshViewHolder.getRefreshHeaderView();
        mRefreshHeaderView.setVisibility(mIsRefreshing ? VISIBLE : GONE);
        addView(mRefreshHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setVisibility(mIsLoadingMore ? VISIBLE : GONE);
            addView(mLoadMoreFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    public void beginRefreshing() {
        if (mIsRefreshing || mDelegate == null) {
            return;
        }
        mIsRefreshing = true;
        if (mRefreshHeaderView != null) {
            setHeaderHeight(LayoutParams.WRAP_CONTENT);
            mRefreshViewHolder.changeToRefreshing();
        }
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        if (!mIsRefreshing) {
            return;
        }
        mIsRefreshing = false;
        if (mRefreshHeaderView != null) {
            mRefreshHeaderView.setVisibility(GONE);
            mRefreshViewHolder.onEndRefreshing();
        }
    }

    public void endLoadingMore() {
        if (!mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = false;
        mLoadMoreFooterView.setVisibility(GONE);
    }

    private void beginLoadingMore() {
        if (mIsLoadingMore || mIsRefreshing || mLoadMoreFooterView == null || mDelegate == null) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            mLoadMoreFooterView.setVisibility(VISIBLE);
        }
    }

    private boolean canPullDown() {
        return mPullDownRefreshEnable && !mIsRefreshing && mRefreshHeaderView != null
                && mContentView != null && !mContentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop && canPullDown()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPullDown()) {
            return super.onTouchEvent(ev);
        }
        int headerHeight = measuredHeaderHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float scale = mRefreshViewHolder.getPaddingTopScale();
                float diffY = Math.max(0, ev.getY() - mDownY);
                int maxHeight = (int) (headerHeight * (1 + mRefreshViewHolder.getSpringDistanceScale()));
                mPullHeight = Math.min(maxHeight, (int) (scale > 0 ? diffY / scale : diffY));
                setHeaderHeight(mPullHeight);
                if (mPullHeight >= headerHeight) {
                    mRefreshViewHolder.changeToReleaseRefresh();
                } else {
                    mRefreshViewHolder.changeToPullDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullHeight >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    beginRefreshing();
                } else {
                    mRefreshHeaderView.setVisibility(GONE);
                    mRefreshViewHolder.onEndRefreshing();
                }
                mPullHeight = 0;
                return true;
            default:
                return true;
        }
    }

    private int measuredHeaderHeight() {
        mRefreshHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mRefreshHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeaderView.getLayoutParams();
        lp.height = height;
        mRefreshHeaderView.setLayoutParams(lp);
        mRefreshHeaderView.setVisibility(VISIBLE);
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns whether more data is being loaded (true shows the footer). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
