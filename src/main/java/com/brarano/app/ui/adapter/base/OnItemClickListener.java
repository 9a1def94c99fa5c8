/*
 * Single-method callback, so a lambda can serve as the item click handler.
 */
package com.brarano.app.ui.adapter.base;

/**
 * Told the position of a tapped item by BaseRecyclerAdapter.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
