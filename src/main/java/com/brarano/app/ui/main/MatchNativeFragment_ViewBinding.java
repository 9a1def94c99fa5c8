/*
 * Assigns MatchNativeFragment's view fields from an inflated layout and routes clicks on the
 * filter button, the free-coin icon and the R.id.bg background to its handler methods. Each lookup
 * goes through Utils.findRequired*, which throws IllegalStateException naming the field when an id
 * is missing or the view has a different type, so the layout must contain every id used here.
 * unbind undoes each assignment and listener.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.skyfishjy.library.RippleBackground;

public class MatchNativeFragment_ViewBinding implements Unbinder {
    private MatchNativeFragment target;

    /**
     * Clickable views are kept here so that unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View btn_filterView;
    private View iv_free_coinView;
    private View matchView;

    public MatchNativeFragment_ViewBinding(final MatchNativeFragment target, View source) {
        this.target = target;

        target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
        target.tvCoinNumber = Utils.findRequiredViewAsType(source, R.id.tvCoinNumber, "field 'tvCoinNumber'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onBtnFilterClicked'");
        target.btn_filter = Utils.castView(view1, R.id.btn_filter, "field 'btn_filter'", LinearLayout.class);
        btn_filterView = view1;
        // DebouncingOnClickListener ignores a repeat click that arrives before the first one has
        // been handled, so a fast double tap runs the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnFilterClicked();
            }
        });
        target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_free_coin, "field 'iv_free_coin' and method 'onBtnCoinClicked'");
        target.iv_free_coin = Utils.castView(view2, R.id.iv_free_coin, "field 'iv_free_coin'", ImageView.class);
        iv_free_coinView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCoinClicked();
            }
        });
        // The background only needs a click handler, so it is never assigned to a fragment field.
        matchView = Utils.findRequiredView(source, R.id.bg, "method 'onMatchClicked'");
        matchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMatchClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MatchNativeFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        t.tvPriceChat = null;
        t.tvCoinNumber = null;
        t.btn_filter = null;

        t.rippleBackground = null;
        t.iv_free_coin = null;
        btn_filterView.setOnClickListener(null);
        btn_filterView = null;
        iv_free_coinView.setOnClickListener(null);
        iv_free_coinView = null;
        matchView.setOnClickListener(null);
        matchView = null;
    }
}
