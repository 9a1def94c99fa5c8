/*
 * Subclasses RecyclerView without changing its behaviour; the context-and-attributes constructor
 * is the one layout inflation calls.
 */
package com.brarano.app.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView.
 */
public class CCRecyclerView extends RecyclerView {
    public CCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
