/*
 * Shows one list, chosen by the rank type and list type passed in, and asks RankManager for it on
 * every bind and every count instead of holding it. Both types are fixed at construction, so
 * showing a different list needs a new adapter.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.RankManager;
import com.brarano.app.logic.videogame.model.RankItem;

/**
 * One rank list of RankManager: place, avatar, name and coins given. The rows are read from the
 * manager on each bind, so a notifyDataSetChanged shows its latest pages.
 */
public class MeRankAdapter extends RecyclerView.Adapter<MeRankAdapter.RankHolder> {
    private final int rankType;
    private final int listType;

    public MeRankAdapter(int rankType, int listType) {
        this.rankType = rankType;
        this.listType = listType;
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_rank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        RankItem item = RankManager.getSingleton().getList(rankType, listType).get(position);
        // The place comes from the position, not from the item: position 0 shows "1" and position
        // 9 shows "10", so the manager's list has to be in rank order.
        holder.tvRank.setText(String.valueOf(position + 1));
        ImageLoader.getInstance().loadImage(holder.ivHeader, item.headImg);
        holder.tvName.setText(item.nickName);
        // The value is shown exactly as the manager gives it, with no formatting here.
        holder.tvValue.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return RankManager.getSingleton().getList(rankType, listType).size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        ImageView ivHeader;
        TextView tvName;
        TextView tvValue;

        RankHolder(View view) {
            super(view);
            tvRank = view.findViewById(R.id.tvRank);
            ivHeader = view.findViewById(R.id.ivHeader);
            tvName = view.findViewById(R.id.tvName);
            tvValue = view.findViewById(R.id.tvValue);
        }
    }
}
