/*
 * Renders purchase types as checkbox rows and keeps a single selected index, which the host reads
 * through getSelectedPosition.
 */
package com.brarano.app.ui.video.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;

import java.util.List;

/**
 * The purchase types, one row each; a tap selects its row, and the first is selected until then.
 */
public class PurchaseTypeAdapter extends RecyclerView.Adapter<PurchaseTypeItemHolder> {
    private List<PurchaseTypeItem> items;
    /**
     * setItems does not reset this index, so if the new list is shorter than the index, no row is
     * checked.
     */
    private int selectedPosition = 0;

    public void setItems(List<PurchaseTypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public PurchaseTypeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseTypeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final PurchaseTypeItemHolder holder, int position) {
        PurchaseTypeItem item = items.get(position);
        holder.ivIcon.setImageResource(item.getIconResId());
        holder.tvTitle.setText(item.getTitle());
        holder.cbSelected.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position can be stale. It
                // is -1 while the row is being removed, which leaves no row checked.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds every row so that the previously checked box is cleared as well.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
