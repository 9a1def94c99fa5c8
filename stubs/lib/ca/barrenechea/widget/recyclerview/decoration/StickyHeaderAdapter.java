/*
 * StickyHeaderDecoration creates and binds one header holder per header id.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for ca.barrenechea.header-decor's StickyHeaderAdapter (not served by any registry
 * here): what a list adapter gives StickyHeaderDecoration. Items with the same header id share one
 * header; StickyHeaderDecoration.NO_HEADER_ID means none.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
