/*
 * onCreateView inflates fragment_card and draws the cached card products into llCardProducts
 * through VipPurchaseFragment.showProducts. If none are cached, it asks ActivityResultManager to
 * load them and draws them when a VipEvent of type 102 arrives. The VIP button adds a
 * VipPurchaseFragment as a child into card_vip, and onVipClosed removes it. The uid and scene
 * arguments set by newInstance are read again on every use.
 */
package com.brarano.app.ui.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chatoo.im.R;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.video.purchase.MatchActionListener;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.util.FragmentUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The card panel shown when the user has no cards left: the card products, bought through the
 * app store, and the way to the VIP panel.
 */
public class CardFragment extends BaseFragment implements MatchActionListener {
    private LinearLayout productList;
    private VipPurchaseFragment vipFragment;

    /**
     * @param uid   the user whose screen the panel is shown on
     * @param scene the screen, as ActivityResultManager.pay's fromType
     */
    public static CardFragment newInstance(String uid, String scene) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("scene", scene);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on EventBus registration in BaseFragment, which succeeds because onVipEvent
        // carries @Subscribe.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        productList = view.findViewById(R.id.llCardProducts);
        view.findViewById(R.id.btnCardVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is made once and kept, so later taps pass the same instance, with the
                // same arguments, to FragmentUtils.addFragment.
                if (vipFragment == null) {
                    vipFragment = VipPurchaseFragment.newInstance(getArguments().getString("uid"), getArguments().getString("scene"), getArguments().getString("scene"));
                    vipFragment.setListener(CardFragment.this);
                }
                FragmentUtils.addFragment(getChildFragmentManager(), R.id.card_vip, vipFragment);
            }
        });
        // A null list means no products are loaded yet; the list is then filled only by
        // onVipEvent.
        if (ActivityResultManager.getSingleton().getCardProducts() == null) {
            ActivityResultManager.getSingleton().loadCardProducts();
        } else {
            VipPurchaseFragment.showProducts(productList, ActivityResultManager.getSingleton().getCardProducts(), getArguments().getString("scene"), getActivity());
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(ActivityResultManager.VipEvent event) {
        // Registration starts in onCreate, before onCreateView sets productList, so an early event
        // finds it null and is skipped.
        if (event.getType() == 102 && productList != null) {
            VipPurchaseFragment.showProducts(productList, ActivityResultManager.getSingleton().getCardProducts(), getArguments().getString("scene"), getActivity());
        }
    }

    @Override
    public void onVipClosed() {
        FragmentUtils.removeFragment(getChildFragmentManager(), vipFragment);
    }
}
