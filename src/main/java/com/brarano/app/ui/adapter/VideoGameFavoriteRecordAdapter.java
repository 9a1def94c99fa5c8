/*
 * Plugs favorite records into VGRecordListBaseAdapter: the list comes from the
 * VideoGameFavoriteManager singleton, each row is titled with the record's status name, and a
 * selected id opens the favorite screen through Navigator.
 */
package com.brarano.app.ui.adapter;

import com.brarano.app.logic.videogame.VideoGameFavoriteManager;
import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.app.ui.Navigator;

import java.util.List;

public class VideoGameFavoriteRecordAdapter extends VGRecordListBaseAdapter {

    @Override
    protected void onRecordSelected(String hid) {
        Navigator.openVideoGameFavorite(hid);
    }

    @Override
    protected List<BillRecord> getRecords() {
        return VideoGameFavoriteManager.getSingleton().getFavorites();
    }

    @Override
    protected String formatTitle(BillRecord record) {
        return record.getStatusName();
    }
}
