/*
 * Reuses the whole card bill screen, including its loading, paging and event handling, and changes
 * only the manager, the title and the row adapter.
 */
package com.brarano.app.ui.videogame;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.VideoCardManager;
import com.brarano.app.logic.videogame.VideoGameFavoriteManager;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.adapter.VideoGameFavoriteRecordAdapter;

/**
 * The favourite records of VideoGameFavoriteManager, listed like the card bill.
 */
public class VideoGameFavoriteListActivity extends VideoCardBillActivity {

    /**
     * Every hook in VideoCardBillActivity reads getManager, so this override also makes refreshes
     * follow the favourite manager's list command.
     */
    @Override
    protected VideoCardManager getManager() {
        return VideoGameFavoriteManager.getSingleton();
    }

    @Override
    protected int getTitleResId() {
        return R.string.favorite_records;
    }

    @Override
    protected VGRecordListBaseAdapter createAdapter() {
        return new VideoGameFavoriteRecordAdapter();
    }
}
