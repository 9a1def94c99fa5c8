/*
 * Holds prebuilt page views in insertion order and hands them back unchanged, so each position
 * always shows the same view instance.
 */
package com.brarano.app.ui.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the emoji panel for its ViewFlow: one ready-made view (a grid) per page.
 */
public class EmojiPageAdapter extends BaseAdapter {
    private List<View> views = new ArrayList<View>();

    public void addView(View view) {
        views.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, and they stay stable because pages are only ever appended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: pages are never recycled, so each page keeps its own state.
        return views.get(position);
    }
}
