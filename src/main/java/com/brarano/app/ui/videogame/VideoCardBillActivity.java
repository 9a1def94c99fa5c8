/*
 * Gives VGRecordListBaseActivity its data source, title, adapter and paging hooks, and every hook
 * goes through getManager. loadData and loadMore only hand the request to the manager. The list
 * redraws when a CardMgrEvent of the manager's list command arrives on the main thread.
 */
package com.brarano.app.ui.videogame;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.VideoCardEvents;
import com.brarano.app.logic.videogame.VideoCardManager;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.adapter.VideoGameRecordAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The card bill: the records of VideoCardManager, newest first, refreshed by a pull and paged by
 * scrolling to the end; a row opens its detail.
 */
public class VideoCardBillActivity extends VGRecordListBaseActivity {

    /**
     * Every other hook here reads through this method, so overriding it alone moves the whole
     * screen onto another VideoCardManager.
     */
    protected VideoCardManager getManager() {
        return VideoCardManager.getSingleton();
    }

    @Override
    protected int getTitleResId() {
        return R.string.card_bill;
    }

    @Override
    protected void loadData() {
        getManager().loadRecords();
    }

    @Override
    protected void loadMore() {
        getManager().loadMore();
    }

    @Override
    protected VGRecordListBaseAdapter createAdapter() {
        return new VideoGameRecordAdapter();
    }

    @Override
    protected boolean isEmpty() {
        return getManager().getCards().isEmpty();
    }

    @Override
    protected boolean hasMore() {
        return getManager().hasMore();
    }

    /**
     * Events whose type is not this manager's list command are ignored, so unrelated manager
     * events do not redraw the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordsEvent(VideoCardEvents.CardMgrEvent e) {
        if (e.getType() == getManager().getListCommand()) {
            refreshData();
        }
    }
}
