/*
 * Lists the VIP products as buttons, using ActivityResultManager's cached products or requesting
 * them and waiting for its event. The same event stream reports purchase results, which are passed
 * on to the listener. Instances must be created through newInstance, because onCreateView and
 * onVipEvent read the "scene" argument.
 */
package com.brarano.app.ui.video.purchase;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chatoo.im.R;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.ui.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The VIP panel: the VIP products, each bought through the app store when tapped. The host
 * (MatchActionListener) is told when the panel is closed and when a purchase went through.
 */
public class VipPurchaseFragment extends BaseFragment {
    /**
     * Optional: every use checks for null, so a panel without a listener does nothing on close or
     * purchase.
     */
    private MatchActionListener listener;
    private LinearLayout productList;

    /**
     * @param uid   the user whose screen the panel is shown on ("" for none)
     * @param scene the screen, as ActivityResultManager.pay's fromType
     * @param type  the place of the panel on that screen
     */
    public static VipPurchaseFragment newInstance(String uid, String scene, String type) {
        VipPurchaseFragment fragment = new VipPurchaseFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("scene", scene);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(MatchActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_purchase, container, false);
        productList = view.findViewById(R.id.llVipProducts);
        view.findViewById(R.id.btnVipClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVipClosed();
                }
            }
        });
        // Without cached products, the list stays empty until event type 156 arrives.
        if (ActivityResultManager.getSingleton().getVipProducts() == null) {
            ActivityResultManager.getSingleton().requestVipProducts();
        } else {
            showProducts(productList, ActivityResultManager.getSingleton().getVipProducts(), getArguments().getString("scene"), getActivity());
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(ActivityResultManager.VipEvent event) {
        // productList is null before onCreateView, so early events are dropped, and onCreateView
        // then reads the cache itself. Type 114 with result 0 is the only outcome passed on to the
        // listener.
        if (event.getType() == 156 && productList != null) {
            showProducts(productList, ActivityResultManager.getSingleton().getVipProducts(), getArguments().getString("scene"), getActivity());
        } else if (event.getType() == 114 && event.getResult() == 0 && listener != null) {
            listener.onPurchaseRefreshed();
        }
    }

    /**
     * One button per product (name and price); a tap buys it for the given screen.
     */
    public static void showProducts(LinearLayout list, ProductItem[] products, final String scene, final Activity activity) {
        // Clearing first lets this run again on every event without duplicating buttons; null
        // products leave an empty list.
        list.removeAllViews();
        if (products == null) {
            return;
        }
        for (final ProductItem product : products) {
            Button button = new Button(list.getContext());
            // Example: the name "Monthly" and the amount "9.99" give the label "Monthly  9.99",
            // with two spaces between them.
            button.setText(product.getName() + "  " + product.getAmount());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the value of getIosId as the current product before pay starts the
                    // purchase.
                    ActivityResultManager.getSingleton().setCurrentProductId(product.getIosId());
                    ActivityResultManager.getSingleton().pay(product, scene, null, null, activity);
                }
            });
            list.addView(button);
        }
    }
}
