/*
 * Fills the record detail screen from VideoGameFavoriteManager. The base activity asks findRecord
 * for the record by history id and shows getRecordType as its type. bindRecord runs again whenever
 * a CardMgrEvent of type 143 arrives.
 */
package com.brarano.app.ui.videogame;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.VideoCardEvents;
import com.brarano.app.logic.videogame.VideoGameFavoriteManager;
import com.brarano.app.logic.videogame.model.BillRecordDetail;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for a favourite record, looked up in VideoGameFavoriteManager by history id.
 */
public class VideoGameFavoriteDetailActivity extends VGRecordDetailBaseActivity {

    @Override
    protected void bindHeader() {
        ivRecord.setImageResource(R.drawable.zs_detail_icon_card);
        tvRecordDesc.setText(R.string.favorite_records);
    }

    @Override
    protected String getRecordType(BillRecordDetail record) {
        // The status name is what this screen shows as the record's type.
        return record.getStatusName();
    }

    @Override
    protected BillRecordDetail findRecord(String historyId) {
        return VideoGameFavoriteManager.getSingleton().getRecordDetail(historyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteMgrEvent(VideoCardEvents.CardMgrEvent e) {
        // Only this one event type rebinds; every other CardMgrEvent leaves the screen as it is.
        if (e.getType() == 143) {
            bindRecord();
        }
    }
}
