/*
 * Builds a LinearLayoutManager with the library's defaults, vertical and not reversed, and adds no
 * behaviour of its own.
 */
package com.brarano.app.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
