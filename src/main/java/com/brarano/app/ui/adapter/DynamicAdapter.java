/*
 * Binds the feed videos that ItemCountManager holds to covers and like counts. It reads the list
 * from the manager on every bind and count instead of keeping a copy. A null list counts as empty,
 * and the manager formats the like text, not this adapter.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.ItemCountManager;
import com.brarano.app.logic.videogame.model.PrivateVideo;

import java.util.List;

/**
 * The feed videos of ItemCountManager: each one's cover and likes.
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.VideoHolder> {
    private LayoutInflater inflater;

    public DynamicAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(inflater.inflate(R.layout.dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // Rows index the manager's current list, so after that list changes the adapter has to be
        // notified before the next bind.
        PrivateVideo video = ItemCountManager.getSingleton().getFeedVideos().get(position);
        ImageLoader.getInstance().loadImage(holder.ivCover, video.getThumbUrl());
        holder.tvLikes.setText(ItemCountManager.getSingleton().getPraiseCountText(video));
    }

    @Override
    public int getItemCount() {
        List<PrivateVideo> videos = ItemCountManager.getSingleton().getFeedVideos();
        return videos == null ? 0 : videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvLikes;

        VideoHolder(View view) {
            super(view);
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            tvLikes = (TextView) view.findViewById(R.id.tv_likes);
        }
    }
}
