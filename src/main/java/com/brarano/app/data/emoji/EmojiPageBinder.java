/*
 * Holds the context, page size, grid view and adapter given to its constructor so they travel
 * together as an EmojiPageCallback; it does no work of its own.
 */
package com.brarano.app.data.emoji;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * The emoji panel's page settings: the context, the emojis per page and the grid with its
 * adapter.
 */
public class EmojiPageBinder implements EmojiPageCallback {
    private Context context;
    private int pageSize;
    private GridView grid;
    private BaseAdapter adapter;

    public EmojiPageBinder(Context context, int pageSize, GridView grid, BaseAdapter adapter) {
        this.context = context;
        this.pageSize = pageSize;
        this.grid = grid;
        this.adapter = adapter;
    }
}
