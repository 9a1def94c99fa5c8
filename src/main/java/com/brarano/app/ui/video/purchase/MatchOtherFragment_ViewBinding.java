/*
 * Connects MatchOtherFragment to its inflated layout. The constructor looks up five views by id
 * and writes them into the fragment's fields, then wires btn_accept and btn_hangup to
 * onBuyVipClicked and onCloseClicked through debouncing click listeners. It keeps the two button
 * views so unbind can detach their listeners. unbind works once: it clears the fragment's fields
 * and the listeners, and a second call throws IllegalStateException.
 */
package com.brarano.app.ui.video.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.chatoo.im.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class MatchOtherFragment_ViewBinding implements Unbinder {
    private MatchOtherFragment target;

    private View btnAccept;
    private View btnHangup;

    public MatchOtherFragment_ViewBinding(final MatchOtherFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.videoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PlayerView.class);
        target.tv_name_age = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name_age, "field 'tv_name_age'", TextView.class);
        target.tv_age_with_video = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_age_with_video, "field 'tv_age_with_video'", TextView.class);
        target.ivFlag_with_video = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivFlag_with_video, "field 'ivFlag_with_video'", ImageView.class);
        target.iv_cover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_accept, "method 'onBuyVipClicked'");
        btnAccept = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not post two
        // events or call dismiss twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyVipClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_hangup, "method 'onCloseClicked'");
        btnHangup = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target right after the check marks this binding as cleared, so the next unbind
        // throws.
        MatchOtherFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.tv_name_age = null;
        target.tv_age_with_video = null;
        target.ivFlag_with_video = null;
        target.iv_cover = null;

        // Removing the listeners stops later taps from calling into a fragment whose view fields
        // are now null.
        btnAccept.setOnClickListener(null);
        btnAccept = null;
        btnHangup.setOnClickListener(null);
        btnHangup = null;
    }
}
