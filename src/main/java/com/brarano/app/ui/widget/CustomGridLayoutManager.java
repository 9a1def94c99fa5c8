/*
 * Passes the span count to GridLayoutManager's default vertical grid and changes no behaviour.
 */
package com.brarano.app.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A vertical GridLayoutManager.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
