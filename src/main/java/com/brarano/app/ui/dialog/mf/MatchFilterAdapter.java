/*
 * Drives the filter row, sizing each cell to a third of the usable width and keeping a single
 * selection on tap. A tap on an unselected filter clears the others, stores its id in
 * MatchTypeManager, redraws all rows and posts a MatchFilterEvent on the default EventBus.
 */
package com.brarano.app.ui.dialog.mf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.MatchTypeManager;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;
import com.brarano.app.ui.adapter.base.OnItemClickListener;
import com.brarano.app.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MatchFilterAdapter extends BaseRecyclerAdapter<MatchFilterItem, MatchFilterViewHolder> implements OnItemClickListener {
    public MatchFilterAdapter() {
        setOnItemClickListener(this);
    }

    @Override
    protected MatchFilterViewHolder createViewHolder(View view, int viewType) {
        // Subtracts 54dp from the screen width and splits the rest into three. For example, a
        // 1080px screen at density 3 gives (1080 - 162) / 3 = 306px per cell.
        int spacePadding = ScreenUtils.dp2px(54.0F);
        int realScreenWidth = ScreenUtils.getScreenWidth(MeowApp.getInstance()) - spacePadding;
        int itemWidth = realScreenWidth / 3;
        int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(layoutParams);
        return new MatchFilterViewHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_match_filter;
    }


    @Override
    public void onItemClick(int position) {
        MatchFilterItem filterItem = getItem(position);

        // Tapping the already selected filter returns here, so nothing is stored, redrawn or
        // posted.
        if (filterItem.isSelected()) {
            return;
        }

        List<MatchFilterItem> allFilters = getItems();

        for (MatchFilterItem filter : allFilters) {
            filter.setSelected(false);
        }

        filterItem.setSelected(true);

        MatchTypeManager.getInstance().setSelectedType(filterItem.getId());

        notifyDataSetChanged();

        EventBus.getDefault().post(new MatchTypeManager.MatchFilterEvent());
    }
}
