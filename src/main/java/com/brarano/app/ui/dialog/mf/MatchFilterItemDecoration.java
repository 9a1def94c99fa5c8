/*
 * Adds horizontal offsets between filter cells, with wider margins at both ends of the row.
 */
package com.brarano.app.ui.dialog.mf;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.util.ScreenUtils;

public class MatchFilterItemDecoration extends RecyclerView.ItemDecoration {
    private final BaseRecyclerAdapter adapter;
    private int spacing;
    private int edgeSpacing;

    public MatchFilterItemDecoration(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        this.spacing = ScreenUtils.dp2px(12.0F);
        this.edgeSpacing = ScreenUtils.dp2px(15.0F);
    }

    /**
     * Every cell gets 12dp on the right and none on the left. The first cell gets 15dp on the left
     * and the last gets 15dp on the right, so three items get left/right 15/12, 0/12 and 0/15, and
     * a single item gets 15dp on both sides.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.right = spacing;
        outRect.left = 0;

        int pos = parent.getChildAdapterPosition(view);

        if (pos == 0) {
            outRect.left = edgeSpacing;
        }

        if (adapter != null && adapter.getItemCount() > 0) {
            if (pos == adapter.getItemCount() - 1) {
                outRect.right = edgeSpacing;
            }
        }
    }
}
