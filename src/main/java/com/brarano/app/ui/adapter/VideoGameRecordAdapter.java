/*
 * Plugs video card records into VGRecordListBaseAdapter: the list comes from the VideoCardManager
 * singleton, each row is titled with the record's type name, and a selected id opens the record
 * screen through Navigator.
 */
package com.brarano.app.ui.adapter;

import com.brarano.app.logic.videogame.VideoCardManager;
import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.app.ui.Navigator;

import java.util.List;

public class VideoGameRecordAdapter extends VGRecordListBaseAdapter {

    @Override
    protected void onRecordSelected(String hid) {
        Navigator.openVideoGameRecord(hid);
    }

    @Override
    protected List<BillRecord> getRecords() {
        return VideoCardManager.getSingleton().getCards();
    }

    @Override
    protected String formatTitle(BillRecord record) {
        return record.getTypeName();
    }
}
