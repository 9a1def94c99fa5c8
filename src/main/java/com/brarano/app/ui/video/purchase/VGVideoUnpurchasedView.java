/*
 * Shows an overlay for an unpurchased video, with a thumbnail, a buy-with-card link, a buy-VIP
 * link, a close icon and a next-clip label. Every constructor calls initView, which inflates and
 * caches the views and registers this as click listener on the three tappable ones. onClick
 * forwards each tap to UnpurchasedViewListener and does nothing when none is set.
 * setPurchaseByCardDesc reads showBuyWithCard, so setShowBuyWithCard must run first; changing the
 * flag later does not update the link.
 */
package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;

/**
 * 未购买视频时的购买提示视图
 */
public class VGVideoUnpurchasedView extends RelativeLayout implements View.OnClickListener {

    private ImageView thumbImage;
    private TextView buyWithCardText;
    private TextView buyVipText;
    private ImageView closeImage;
    private TextView nextClipText;

    private UnpurchasedViewListener listener;
    /**
     * Defaults to false, which keeps the card link hidden until enabled.
     */
    private boolean showBuyWithCard;


    public VGVideoUnpurchasedView(Context context) {
        super(context);
        initView(context);
    }

    public VGVideoUnpurchasedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VGVideoUnpurchasedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VGVideoUnpurchasedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_vg_video_unpurchased, this);

        thumbImage = rootView.findViewById(R.id.ivThumb);
        buyWithCardText = rootView.findViewById(R.id.tvBuyWithCard);
        buyVipText = rootView.findViewById(R.id.tvBuyVip);
        closeImage = rootView.findViewById(R.id.ivColse);
        nextClipText = rootView.findViewById(R.id.tvNextClip);

        buyWithCardText.setOnClickListener(this);
        buyVipText.setOnClickListener(this);
        // nextClipText gets no click listener; it is display-only.
        closeImage.setOnClickListener(this);
    }

    public void setThumbUrl(String url) {
        ImageLoader.getInstance().loadImage(thumbImage, url);
    }

    /**
     * The card link shows only when desc is non-null, the flag is true and the current user passes
     * isRechargeCard; every other case sets it GONE. Example: flag true and desc "abc" but
     * isRechargeCard false gives GONE. An empty desc passes the null check and shows an empty
     * link.
     */
    public void setPurchaseByCardDesc(String desc) {
        if (desc == null || !showBuyWithCard) {
            buyWithCardText.setVisibility(GONE);
            return;
        }
        if (MeowApp.getCurrentUser().isRechargeCard()) {
            buyWithCardText.setVisibility(VISIBLE);
            buyWithCardText.setText(desc);
        } else {
            buyWithCardText.setVisibility(GONE);
        }
    }

    public void setUnpurchasedViewListener(UnpurchasedViewListener listener) {
        this.listener = listener;
    }

    public void setShowBuyWithCard(boolean show) {
        showBuyWithCard = show;
    }

    /**
     * Passing true shows the next clip text, and false hides it. A null view is ignored.
     */
    public void setNextClipVisible(boolean show) {
        if (nextClipText != null) {
            nextClipText.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Passing true shows the close icon, and false hides it.
     */
    public void setCloseVisible(boolean show) {
        // Unlike setNextClipVisible, this has no null check; closeImage is assigned in initView.
        if (show) {
            closeImage.setVisibility(VISIBLE);
        } else {
            closeImage.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initView reach here, and each maps to one listener
        // callback.
        switch (v.getId()) {
            case R.id.tvBuyWithCard:
                if (listener != null) {
                    listener.onBuyWithCard();
                }
                break;
            case R.id.tvBuyVip:
                if (listener != null) {
                    listener.onBuyVip();
                }
                break;
            case R.id.ivColse:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    public static interface UnpurchasedViewListener {
        void onBuyWithCard();

        void onBuyVip();

        void onClose();
    }
}
