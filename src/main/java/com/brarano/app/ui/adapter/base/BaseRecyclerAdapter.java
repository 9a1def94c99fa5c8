/*
 * Generic RecyclerView adapter over a list of T that leaves layouts and holders to subclasses.
 * Creation inflates getLayoutId for the view type and hands the view to createViewHolder; binding
 * wires the holder's clickable view to the item click listener, then calls bind. A null list
 * counts as empty.
 */
package com.brarano.app.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<H> {
    private List<T> items;
    private OnItemClickListener itemClickListener;

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    protected abstract H createViewHolder(View view, int viewType);

    protected abstract int getLayoutId(int viewType);

    public List<T> getItems() {
        return items;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final H h, final int position) {
        final T t = getItem(position);
        if (h.getClickableView() != null) {
            h.getClickableView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still works;
                    // the position reported is the one captured at bind.
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(position);
                    }
                }
            });
        }
        h.bind(t, position);
    }

    @Override
    public int getItemCount() {
        return getItems() != null ? getItems().size() : 0;
    }
}
