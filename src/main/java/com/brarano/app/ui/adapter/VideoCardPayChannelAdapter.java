/*
 * Lists pay channels as checkable rows whose checked state comes from one index, selected. A tap
 * stores the row's position and redraws every row, so exactly one box is checked at a time.
 * getSelectedOption reads the same index.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.protocol.call.PayCardOption;

/**
 * The pay channels of a product, one row each; a tap selects its row. The first channel is
 * selected until another is tapped.
 */
public class VideoCardPayChannelAdapter extends RecyclerView.Adapter<VideoCardPayChannelAdapter.ChannelHolder> {
    private PayCardOption[] options;
    /**
     * The index is kept when setOptions replaces the array; with a new array of two options and
     * selected 2, the length check in getSelectedOption returns null.
     */
    private int selected = 0;

    public void setOptions(PayCardOption[] options) {
        this.options = options;
        notifyDataSetChanged();
    }

    /** The selected channel, or null while there is none. */
    public PayCardOption getSelectedOption() {
        return options != null && selected < options.length ? options[selected] : null;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        // options is non-null here, since getItemCount returns 0 while it is null.
        holder.tvTitle.setText(options[position].getName());
        holder.cbSelected.setChecked(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, not captured at bind, so it follows
                // the row's current place.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.length;
    }

    /**
     * Looks its views up with findViewById, so it needs no ButterKnife binder.
     */
    static class ChannelHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        CheckBox cbSelected;

        ChannelHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            cbSelected = view.findViewById(R.id.cbSelected);
        }
    }
}
