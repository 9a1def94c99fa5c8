/*
 * BGARefreshLayout calls the change methods as a pull moves through its states, and each one picks
 * a resource. Pulling shows the pull-down image, release shows the release animation, and
 * refreshing shows the refreshing animation with its text. The pull-down image returns when
 * refreshing ends. showImage stops any running frame animation before swapping drawables and
 * starts the new one if it is an AnimationDrawable.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * Refresh header for BGARefreshLayout: a still image while pulling, an animation once released
 * and while refreshing, with the refreshing text under it.
 */
public class RefreshAnimViewHolder extends BGARefreshViewHolder {
    private LinearLayout headerView;
    private ImageView imageView;
    private TextView textView;
    private int pullDownImageResource;
    private int changeToReleaseRefreshAnimResId;
    private int refreshingAnimResId;
    private String refreshingText;
    /**
     * The resource now on the image; -1 is the starting value, before anything has been shown.
     */
    private int shownResId = -1;

    public RefreshAnimViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setPullDownImageResource(int resId) {
        pullDownImageResource = resId;
    }

    public void setChangeToReleaseRefreshAnimResId(int resId) {
        changeToReleaseRefreshAnimResId = resId;
    }

    public void setRefreshingAnimResId(int resId) {
        refreshingAnimResId = resId;
    }

    public void setRefreshingText(String text) {
        refreshingText = text;
    }

    @Override
    public View getRefreshHeaderView() {
        // The header is built on first request and then reused; imageView and textView exist only
        // after this, and the change methods rely on them.
        if (headerView == null) {
            headerView = new LinearLayout(mContext);
            headerView.setOrientation(LinearLayout.VERTICAL);
            headerView.setGravity(Gravity.CENTER);
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            headerView.setPadding(0, padding, 0, padding);
            imageView = new ImageView(mContext);
            headerView.addView(imageView);
            textView = new TextView(mContext);
            headerView.addView(textView);
            // Puts the fresh header into its idle look: the pull-down image with the text hidden.
            onEndRefreshing();
        }
        return headerView;
    }

    @Override
    public void changeToPullDown() {
        showImage(pullDownImageResource);
    }

    @Override
    public void changeToReleaseRefresh() {
        showImage(changeToReleaseRefreshAnimResId);
    }

    @Override
    public void changeToRefreshing() {
        showImage(refreshingAnimResId);
        textView.setText(refreshingText);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndRefreshing() {
        showImage(pullDownImageResource);
        textView.setVisibility(View.GONE);
    }

    private void showImage(int resId) {
        // A repeat call with the resource already shown leaves the running animation alone instead
        // of restarting it.
        if (resId == shownResId) {
            return;
        }
        shownResId = resId;
        Drawable old = imageView.getDrawable();
        // The old frame animation is stopped before it is replaced, so it does not keep running
        // after it leaves the view.
        if (old instanceof AnimationDrawable) {
            ((AnimationDrawable) old).stop();
        }
        imageView.setImageResource(resId);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
