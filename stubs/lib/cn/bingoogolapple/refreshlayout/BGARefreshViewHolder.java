/*
 * Supplies the header and footer that BGARefreshLayout shows; the footer built here is a plain
 * line of text, where the library's footer also shows a loading animation.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for cn.bingoogolapple:bga-refreshlayout's BGARefreshViewHolder (not served by any
 * registry here): the header a subclass draws for each refresh state, and the load-more footer.
 * Only the members that the app calls or overrides.
 */
public abstract class BGARefreshViewHolder {
    protected Context mContext;
    private final boolean mIsLoadingMoreEnabled;
    private String mLoadingMoreText = "Loading...";
    private float mPullDistanceScale = 1.8f;
    private float mSpringDistanceScale = 0.4f;
    private TextView mLoadMoreFooterView;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setLoadingMoreText(String loadingMoreText) {
        mLoadingMoreText = loadingMoreText;
    }

    /** Finger distance over header distance while pulling down. */
    public void setPullDistanceScale(float pullDistanceScale) {
        mPullDistanceScale = pullDistanceScale;
    }

    /** How far past its own height the header may be pulled, as a share of that height. */
    public void setSpringDistanceScale(float springDistanceScale) {
        mSpringDistanceScale = springDistanceScale;
    }

    public float getPaddingTopScale() {
        return mPullDistanceScale;
    }

    public float getSpringDistanceScale() {
        return mSpringDistanceScale;
    }

    /** The footer shown while loading more, or null when loading more is off. */
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mLoadMoreFooterView == null) {
            mLoadMoreFooterView = new TextView(mContext);
            mLoadMoreFooterView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            mLoadMoreFooterView.setPadding(0, padding, 0, padding);
        }
        mLoadMoreFooterView.setText(mLoadingMoreText);
        return mLoadMoreFooterView;
    }

    public abstract View getRefreshHeaderView();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();
}
