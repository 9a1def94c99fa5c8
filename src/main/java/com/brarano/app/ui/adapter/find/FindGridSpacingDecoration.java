/*
 * Adds 4 dp gaps around the profile cards of the find grid and none around full-width rows, which
 * it detects through the adapter's span size.
 */
package com.brarano.app.ui.adapter.find;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.util.ScreenUtils;

public class FindGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private FindAdapter adapter;

    private int topSpacing = ScreenUtils.dp2px(4.0F);
    private int leftSpacing = topSpacing;
    private int rightSpacing = leftSpacing;
    private int bottomSpacing = rightSpacing;

    public FindGridSpacingDecoration(FindAdapter homeAdapter, int spanCount) {
        adapter = homeAdapter;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = 0;
        outRect.left = 0;
        outRect.bottom = 0;
        outRect.right = 0;

        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || adapter.getSpanSize(position) != 1) {
            return;
        }

        outRect.top = topSpacing;
        outRect.left = leftSpacing;

        // Every card gets top and left, and only last-column cards a right gap, so neighbours
        // share a single gap between columns.
        if (position % spanCount == spanCount - 1) {
            outRect.right = rightSpacing;
        } else {
            outRect.right = 0;
        }

        int userCount = adapter.getUserCount();
        // Ceiling division on both counts finds the last card row: with 5 users in 2 spans
        // totalRows is 3, and position 4 gives (4 + 1) / 2 = 2 plus 1 = 3, so it gets the bottom
        // gap.
        int totalRows = userCount / spanCount;
        totalRows = userCount % spanCount != 0 ? totalRows + 1 : totalRows;

        int currentRows = (position + 1) / spanCount;
        currentRows = (position + 1) % spanCount != 0 ? currentRows + 1 : currentRows;

        if (currentRows == totalRows) {
            outRect.bottom = bottomSpacing;
        }

    }

}
