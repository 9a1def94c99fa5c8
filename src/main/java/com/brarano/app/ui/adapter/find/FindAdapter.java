/*
 * Adapter for the find grid: the first userCount positions are profile cards one span wide, and
 * every later position is a full-width row of view type 0. Card type and layout both follow
 * spanCount, type 1 for two columns and type 2 otherwise, and createViewHolder maps each type to
 * its holder and hands it the card size computed in the constructor.
 */
package com.brarano.app.ui.adapter.find;

import android.content.Context;
import android.view.View;

import com.chatoo.im.R;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.ui.adapter.base.BaseRecyclerAdapter;

public class FindAdapter extends BaseRecyclerAdapter<UserProfile2, FindBaseHolder> {

    private int spanCount;

    private int userCount;
    private int itemWidth;
    private int itemHeight;

    public FindAdapter(Context context, int spanCount) {
        this.spanCount = spanCount;

        // Screen width minus spanCount + 1 gaps of 4 dp, split evenly; at a 3x density a 1080 px
        // screen with two spans gives (1080 - 36) / 2 = 522 px wide and 704 px tall.
        itemWidth = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(4.0F) * (spanCount + 1)) * 1.0f / this.spanCount);
        itemHeight = (int) (itemWidth * 1.35f);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= userCount) {
            return 0;
        }
        if (spanCount == 2) {
            return 1;
        } else {
            return 2;
        }
    }

    public int getUserCount() {
        return userCount;
    }

    public int getSpanSize(int position) {
        if (position >= userCount) {
            return spanCount;
        }
        return 1;
    }

    /**
     * Triggers no refresh, so set it before setItems or a notify for view types and span sizes to
     * match.
     */
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    protected FindBaseHolder createViewHolder(View view, int viewType) {

        FindBaseHolder findBaseHolder;

        switch (viewType) {
            case 1:
                findBaseHolder = new FindHotHolder(view);
                break;
            case 2:
                findBaseHolder = new FindNewHolder(view);
                break;
            default:
                findBaseHolder = new FindUserHolder(view);
        }

        findBaseHolder.setImageWidth(itemWidth);
        findBaseHolder.setImageHeight(itemHeight);

        return findBaseHolder;

    }

    @Override
    protected int getLayoutId(int viewType) {

        if (viewType == 0) {
            return R.layout.item_new_user;
        }
        if (this.spanCount == 2) {
            return R.layout.item_main_matchs_user;
        } else {
            return R.layout.item_new_host;
        }
    }
}
