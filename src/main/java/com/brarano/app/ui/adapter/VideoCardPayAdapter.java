/*
 * Shows purchasable cards in a grid of fixed-size cells and reports the one chosen. reloadCards
 * builds the list from the card products and, for a non-VIP user, puts one auto-renew promotion in
 * front. getItemViewType then gives the first item the VIP layout when it has days, and every
 * other item the wallet layout. Binding fills the price and, for wallet cards without days, the
 * point count and coin icon. A tap posts the ProductItem on the default EventBus.
 */
package com.brarano.app.ui.adapter;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.logic.videogame.model.UserProfile2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 充值卡片 ListAdapter
 *
 */
public class VideoCardPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Stays null until reloadCards runs, and getItemCount treats that as no cards.
     */
    private ArrayList<ProductItem> cards = null;

    public VideoCardPayAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType == 1 ? R.layout.item_card_gridview_vip : R.layout.item_card_gridview_wallet, null);
        // Cells are a third of the screen width after 30dp is taken off, and 160dp tall; on a
        // 1080-pixel screen where 30dp is 90 pixels, cells come out 330 pixels wide.
        int w = (ScreenUtils.getScreenWidth(MeowApp.getInstance()) - ScreenUtils.dp2px(30.0F)) / 3;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, ScreenUtils.dp2px(160.0F));
        view.setLayoutParams(layoutParams);
        return viewType == 1 ? new VipViewHolder(view) : new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder || holder instanceof VipViewHolder) {
            if (ListUtils.isEmpty(cards) || position < 0 || position >= cards.size()) {
                return;
            }
            final ProductItem card = cards.get(position);
            if (holder instanceof VipViewHolder) {
                ((VipViewHolder)holder).price.setText(card.getAmount());
            } else {
                ((CardViewHolder)holder).price.setText(card.getAmount());
                // Cards with days show only the price; the point count and coin icon are filled
                // only for cards without days.
                if (!card.hasDays()) {
                    int num = card.getPoints();
                    ((CardViewHolder)holder).cardNum.setText("" + num);
                    // Up to 40 points uses the small wallet image and anything above uses the big
                    // one, so 40 gets small and 41 gets big.
                    if (num <= 40) {
                        ((CardViewHolder) holder).iv_coin.setImageResource(R.drawable.card_wallet_small);
                    } else {
                        ((CardViewHolder) holder).iv_coin.setImageResource(R.drawable.card_wallet_big);
                    }
                }
            }

            // The listener captures this bind's card, so a recycled cell posts the card it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(card);
                }
            });

        }
    }

    /**
     * Type 1 is returned only for position 0 when the list is non-empty and that item hasDays;
     * every other case, an empty list included, gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        // only the first item can be shown with the VIP layout
        return !ListUtils.isEmpty(cards) && position < cards.size() && position <= 0
                && cards.get(position).hasDays() ? 1 : 2;
    }

    public void reloadCards() {
        this.cards = new ArrayList<>();
        ProductItem[] cardProducts = ActivityResultManager.getSingleton().getCardProducts();
        if (!ArrayUtils.isEmpty(cardProducts)) {
            this.cards.addAll(Arrays.asList(cardProducts));
        }

        final ProductItem[] promotionArr = ActivityResultManager.getSingleton().getPromotions();
        final UserProfile2 profile = UserInfoManager.getSingleton().getMyProfile();
        // The promotion is added only for non-VIP users, and the break limits it to the first
        // auto-renew one found; it goes at index 0, the one position getItemViewType can give the
        // VIP layout.
        if (promotionArr != null && promotionArr.length > 0 && !profile.isVip()) {
            for (ProductItem product : promotionArr) {
                if (product.isAutoRenew()) {
                    this.cards.add(0, product);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    static class VipViewHolder extends RecyclerView.ViewHolder {
        TextView price;

        VipViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_coin;
        TextView cardNum;
        TextView price;

        CardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
