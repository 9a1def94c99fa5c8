/*
 * Connects MeFragment's fields to views in the inflated layout and sends clicks to its handlers.
 * Three rows (wallet, setting and talk) are both fields and click targets; the VIP row, the edit
 * icon and the two follow layouts are click targets only. Handlers that switch on the view id
 * receive the clicked view, which lets onItemClick and onFollowClick tell their sources apart.
 * unbind clears everything and can run only once.
 */
package com.brarano.app.ui.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chatoo.im.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * Every clickable view is kept here, whether or not the fragment has a field for it, so that
     * unbind can detach its listener.
     */
    private View rl_walletView;//钱包
    private View rl_settingView;//设置
    private View rl_talkView;
    private View vipView;
    private View editView;//编辑
    private View followingLayoutView;
    private View followLayoutView;

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws IllegalStateException naming the field when the id
        // is missing or the view has another type, so a layout that lacks one of these ids fails
        // at bind time.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
        target.tvFollowingValue = Utils.findRequiredViewAsType(source, R.id.tvFollowingValue, "field 'tvFollowingValue'", TextView.class);
        target.tvFollowValue = Utils.findRequiredViewAsType(source, R.id.tvFollowValue, "field 'tvFollowValue'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tvVipTips, "field 'tvVipTips'", TextView.class);
        target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tvVipState, "field 'tvVipState'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rl_wallet' and method 'onItemClick'");
        target.rl_wallet = Utils.castView(view1, R.id.rl_wallet, "field 'rl_wallet'", RelativeLayout.class);
        rl_walletView = view1;
        // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
        // handled, so a fast double tap opens one screen.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets onItemClick match this click against R.id.rl_wallet.
                target.onItemClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onItemClick'");
        target.rl_setting = Utils.castView(view2, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
        rl_settingView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rl_talk, "field 'rl_talk' and method 'onItemClick'");
        target.rl_talk = Utils.castView(view3, R.id.rl_talk, "field 'rl_talk'", RelativeLayout.class);
        rl_talkView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The four views bound from here on only get listeners; MeFragment has no fields for them.
        vipView = Utils.findRequiredView(source, R.id.rlVip, "method 'onItemClick'");
        vipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // onEditClick takes no argument, so p0 is not passed on.
        editView = Utils.findRequiredView(source, R.id.ivEdit, "method 'onEditClick'");
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClick();
            }
        });
        followingLayoutView = Utils.findRequiredView(source, R.id.followingLayout, "method 'onFollowClick'");
        followingLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick(p0);
            }
        });
        followLayoutView = Utils.findRequiredView(source, R.id.followLayout, "method 'onFollowClick'");
        followLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        t.ivHeader = null;
        t.tvNickName = null;
        t.tvID = null;
        t.tvFollowingValue = null;
        t.tvFollowValue = null;
        t.tvVipTips = null;
        t.tvVipState = null;
        t.rl_wallet = null;
        t.rl_setting = null;
        t.rl_talk = null;
        rl_walletView.setOnClickListener(null);
        rl_walletView = null;
        rl_settingView.setOnClickListener(null);
        rl_settingView = null;
        rl_talkView.setOnClickListener(null);
        rl_talkView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        editView.setOnClickListener(null);
        editView = null;
        followingLayoutView.setOnClickListener(null);
        followingLayoutView = null;
        followLayoutView.setOnClickListener(null);
        followLayoutView = null;
    }
}
