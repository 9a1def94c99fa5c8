/*
 * Shows received gifts as a grid of square cells, one per GiftItem. setItems swaps in a new list
 * and redraws every row. onBindViewHolder fills each cell's count text and gift image from its
 * item; a null list or a null entry leaves that cell unfilled.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.logic.videogame.model.GiftItem;

import java.util.ArrayList;

public class RecvGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<GiftItem> items;

    public void setItems(ArrayList<GiftItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recv_gift_item, null);
        // Each cell is a square a third of the screen wide, so a 1080-pixel screen gives 360 by
        // 360 cells; the view is inflated without a parent, so its size is set here.
        int w = ScreenUtils.getScreenWidth(MeowApp.getInstance()) / 3;
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
        retView.setLayoutParams(layoutParams);
        return new ViewHolder(retView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (items == null) {
                return;
            }
            GiftItem item = items.get(position);
            if (item == null) {
                return;
            }
            viewHolder.tvCount.setText(item.sum);
            ImageLoader.getInstance().loadImage(viewHolder.ivGift, item.imageUrl);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no row is bound before setItems is called.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGift;
        TextView tvCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
