/*
 * Shows the gift catalogue in a four-column grid read directly from GiftManager's array. It
 * requests the catalogue on first display and rebinds when GiftManager posts event type 301. A tap
 * sends one unit of that gift to uid. Back handling is registered once in onCreate, so uid and
 * dismissOnBack must both be set before the fragment is created.
 */
package com.brarano.app.ui.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.GiftManager;
import com.brarano.app.network.message.GiftListResponse;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The gift panel of the chat: the gifts of GiftManager with their price in cards; a tap sends one
 * to the user of the panel. With dismissOnBack, back closes the panel instead of the screen.
 */
public class GiftFragment extends BaseFragment {

    private String uid;
    private boolean dismissOnBack;
    private RecyclerView recyclerView;

    /**
     * uid is kept in a field rather than in the arguments, so it exists only on instances set up
     * through this method or setUid.
     */
    public static GiftFragment newInstance(String uid) {
        GiftFragment fragment = new GiftFragment();
        fragment.setUid(uid);
        return fragment;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback's enabled state is taken from dismissOnBack only once, here. Because it is
        // tied to this fragment's lifecycle, it intercepts back only while the fragment is started
        // and is removed when the fragment is destroyed. When enabled, it requires the host to be
        // ChatActivity.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(dismissOnBack) {
            @Override
            public void handleOnBackPressed() {
                ((ChatActivity) getActivity()).hideGiftPanel();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.gift_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new GiftAdapter());
        // While the array is missing, the grid shows zero items until the type 301 event triggers
        // a rebind.
        if (GiftManager.getSingleton().getGifts() == null) {
            GiftManager.getSingleton().requestGifts();
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftManager.GiftEvent event) {
        // recyclerView is null before onCreateView, so an early event is ignored; onCreateView
        // later reads the array fresh anyway.
        if (event.getType() == 301 && recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    class GiftAdapter extends RecyclerView.Adapter<GiftHolder> {
        @Override
        public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GiftHolder holder, int position) {
            // Reads the singleton array on every bind, so positions must match the count
            // getItemCount reported.
            final GiftListResponse.Gift gift = GiftManager.getSingleton().getGifts()[position];
            ImageLoader.getInstance().loadImage(holder.ivIcon, gift.getImageUrl());
            // Concatenation turns the card count into text, because a plain int would be read as a
            // string resource id.
            holder.tvPrice.setText("" + gift.getCards());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gift is captured at each bind, so a recycled holder always sends the
                    // gift it currently shows.
                    GiftManager.getSingleton().sendGift(uid, gift.getId(), 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return GiftManager.getSingleton().getGifts() == null ? 0 : GiftManager.getSingleton().getGifts().length;
        }
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvPrice;

        GiftHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
            tvPrice = (TextView) view.findViewById(R.id.tv_gift_price);
        }
    }
}
