/*
 * Reserves size pixels after each item through getItemOffsets, and onDraw paints that reserved
 * strip in the chosen colour for every visible child. Any orientation other than VERTICAL is
 * handled as horizontal.
 */
package com.brarano.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of size pixels in the given colour after every item: below it in a VERTICAL list, to its
 * right in a HORIZONTAL one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final int size;

    public DividerItemDecoration(int color, int orientation, int size) {
        paint.setColor(color);
        this.orientation = orientation;
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The bottom offset makes room for the strip that onDraw paints below the child;
            // without it the next item would cover the strip.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills exactly the reserved offset: from the child's bottom edge down by size
                // pixels, across the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
