/*
 * Binds RandomMatchActivity's view fields to the views with matching ids inside the given source
 * view. Each lookup fails with an exception when a required view is missing or has the wrong type,
 * and the text passed with it names the field in that message. The back area and the card
 * container also get click listeners that call onBackClicked and onCardContentClicked. unbind sets
 * every field back to null and removes both listeners, and it may run only once.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the activity and the two clickable views between construction and unbind.
 */
public class RandomMatchActivity_ViewBinding implements Unbinder {
    private RandomMatchActivity activity;
    /**
     * Kept only so that unbind can remove the click listener from this view.
     */
    private View llBackView;
    private View cardContentView;

    public RandomMatchActivity_ViewBinding(final RandomMatchActivity target, View source) {
        this.activity = target;
        target.ivMatchAnim = Utils.findRequiredViewAsType(source, R.id.ivMatchAnim, "field 'ivMatchAnim'", ImageView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // Looked up first and cast separately, because the same view also needs a click listener
        // and must be stored for unbind.
        View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackClicked'");
        target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
        this.llBackView = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a fast double tap does not call onBackClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        // The card container itself is made clickable, so a tap on it that reaches the container
        // closes the screen through onCardContentClicked.
        View view2 = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onCardContentClicked'");
        target.cardContent = Utils.castView(view2, R.id.card_content, "field 'cardContent'", FrameLayout.class);
        this.cardContentView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardContentClicked();
            }
        });
        target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
        target.layoutMatchUserWithVideo = Utils.findRequiredViewAsType(source, R.id.layoutMatchUserWithVideo, "field 'layoutMatchUserWithVideo'", RelativeLayout.class);
        target.connecting_layout_with_video = Utils.findRequiredViewAsType(source, R.id.connecting_layout_with_video, "field 'connecting_layout_with_video'", LinearLayout.class);
        target.call_progress_with_video = Utils.findRequiredViewAsType(source, R.id.call_progress_with_video, "field 'call_progress_with_video'", ProgressBar.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PlayerView.class);
        target.tv_name_age = Utils.findRequiredViewAsType(source, R.id.tv_name_age, "field 'tv_name_age'", TextView.class);
        target.tv_age_with_video = Utils.findRequiredViewAsType(source, R.id.tv_age_with_video, "field 'tv_age_with_video'", TextView.class);
        target.ivFlag_with_video = Utils.findRequiredViewAsType(source, R.id.ivFlag_with_video, "field 'ivFlag_with_video'", ImageView.class);
        target.layoutMatchUser = Utils.findRequiredViewAsType(source, R.id.layoutMatchUser, "field 'layoutMatchUser'", RelativeLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.connecting_layout = Utils.findRequiredViewAsType(source, R.id.connecting_layout, "field 'connecting_layout'", LinearLayout.class);
        target.call_progress = Utils.findRequiredViewAsType(source, R.id.call_progress, "field 'call_progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        RandomMatchActivity target = this.activity;
        // A second call throws, because activity is set to null on the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // activity is cleared before the fields, so a later call fails fast even though the
            // fields are already null.
            this.activity = null;
            target.ivMatchAnim = null;
            target.tv_tips = null;
            target.llBack = null;
            target.btnBack = null;
            target.cardContent = null;
            target.flVip = null;
            target.layoutMatchUserWithVideo = null;
            target.connecting_layout_with_video = null;
            target.call_progress_with_video = null;
            target.videoView = null;
            target.tv_name_age = null;
            target.tv_age_with_video = null;
            target.ivFlag_with_video = null;
            target.layoutMatchUser = null;
            target.ivHeader = null;
            target.tvNickname = null;
            target.ivCountry = null;
            target.tvAge = null;
            target.connecting_layout = null;
            target.call_progress = null;
            // Removing the listeners drops the anonymous listeners, which hold a reference to the
            // activity, from the views.
            this.llBackView.setOnClickListener(null);
            this.llBackView = null;
            this.cardContentView.setOnClickListener(null);
            this.cardContentView = null;
        }
    }
}
