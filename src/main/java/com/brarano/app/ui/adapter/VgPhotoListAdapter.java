/*
 * Feeds a list of PrivateVideo items to a RecyclerView grid. Each cell is inflated from
 * item_vg_photo, bound by ButterKnife and filled by the holder's bind, which loads the thumbnail
 * through ImageLoader and wires the tap. The listener is handed to bind and captured there, so a
 * listener set after cells are bound reaches only cells bound afterwards. The list is stored as
 * given and only read.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chatoo.im.R;
import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.PrivateVideo;

import java.util.List;

/**
 * Grid of private video thumbnails. A tap is reported to the listener by its adapter position.
 */
public class VgPhotoListAdapter extends RecyclerView.Adapter<VgPhotoListAdapter.VgPhotoHolder> {

    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy; changing it without a refresh leaves the grid
     * out of step with getItemCount.
     */
    private List<PrivateVideo> items;
    private OnPhotoClickListener listener;

    public VgPhotoListAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * This does not notify the adapter, so the caller must refresh the list after setting items.
     */
    public void setItems(List<PrivateVideo> items) {
        this.items = items;
    }

    @Override
    public VgPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the cell itself; parent still
        // supplies the layout params.
        return new VgPhotoHolder(inflater.inflate(R.layout.item_vg_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(VgPhotoHolder holder, int position) {
        // items is non-null here, because getItemCount returns 0 while it is null.
        holder.bind(items.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnPhotoClickListener{
        void onPhotoClick(int position);
    }

    /**
     * ButterKnife fills the three view fields through VgPhotoHolder_ViewBinding when the holder is
     * built.
     */
    public static class VgPhotoHolder extends RecyclerView.ViewHolder{
        ImageView ivVideoThumb;
        RealtimeBlurView ivMask;
        ImageView ibPlay;

        public VgPhotoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final PrivateVideo item, final int position, final OnPhotoClickListener listener) {
            // A null item still binds, passing a null URL to the loader.
            String thumbUrl = item != null ? item.thumbUrl : null;

            // The blur mask is hidden on every bind.
            ivMask.setVisibility(View.GONE);

            ImageLoader.getInstance().loadImage(ivVideoThumb, thumbUrl);
            // The position is captured at bind time. The listener may be null and is checked when
            // tapped.
            ivVideoThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The captured position does not follow later inserts or removals until
                        // the cell is bound again.
                        listener.onPhotoClick(position);
                    }
                }
            });
        }
    }
}
