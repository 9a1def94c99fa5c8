/*
 * Detail screen for a video-card bill record. The header shows a card icon with a label, and the
 * record is looked up in VideoCardManager by history id. When a CardMgrEvent of type 145 arrives
 * on the main thread, it rebinds the record so that details loaded after onCreate appear.
 */
package com.brarano.app.ui.videogame;

import com.chatoo.im.R;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.videogame.VideoCardEvents;
import com.brarano.app.logic.videogame.VideoCardManager;
import com.brarano.app.logic.videogame.model.BillRecordDetail;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardDetailActivity extends VGRecordDetailBaseActivity {

    @Override
    protected void bindHeader() {
        ivRecord.setImageResource(R.drawable.zs_detail_icon_card);
        tvRecordDesc.setText(R.string.surplus_card);

    }

    @Override
    protected String getRecordType(BillRecordDetail record) {
        // The record supplies its own type label.
        return record.getTypeName();
    }

    @Override
    protected BillRecordDetail findRecord(String historyId) {
        return VideoCardManager.getSingleton().getRecordDetail(historyId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCardMgrEvent(VideoCardEvents.CardMgrEvent e) {
        Logger.debug("onVideoCardMgrEvent");
        if (null == e) return;
        // Only type 145 re-reads the record; other types are logged and ignored.
        if (e.getType() == 145) {
            bindRecord();
        }
    }
}
