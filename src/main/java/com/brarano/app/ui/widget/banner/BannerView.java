/*
 * Adapts BGABanner's Adapter and Delegate callbacks to this project's own ItemAdapter and
 * ItemDelegate. Each wrapper passes this BannerView in place of the library's banner argument, so
 * callers implement only these interfaces.
 */
package com.brarano.app.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * The app's banner: a BGABanner whose adapter and click delegate are told this view.
 */
public class BannerView extends BGABanner {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <V extends View, M> void setAdapter(final ItemAdapter<V, M> adapter) {
        super.setAdapter(new BGABanner.Adapter<V, M>() {
            @Override
            public void fillBannerItem(BGABanner banner, V itemView, M model, int position) {
                // The banner argument from the library goes unused; BannerView.this is passed in
                // its place.
                adapter.fillItem(BannerView.this, itemView, model, position);
            }
        });
    }

    public <V extends View, M> void setDelegate(final ItemDelegate<V, M> delegate) {
        super.setDelegate(new BGABanner.Delegate<V, M>() {
            @Override
            public void onBannerItemClick(BGABanner banner, V itemView, M model, int position) {
                delegate.onItemClick(BannerView.this, itemView, model, position);
            }
        });
    }

    public interface ItemAdapter<V extends View, M> {
        void fillItem(BannerView bannerView, V itemView, M model, int position);
    }

    public interface ItemDelegate<V extends View, M> {
        void onItemClick(BannerView bannerView, V itemView, M model, int position);
    }
}
