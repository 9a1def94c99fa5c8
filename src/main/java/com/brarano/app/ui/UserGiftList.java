/*
 * Shows the received gifts in a three-column grid. onCreate fills it at once from RankManager's
 * stored list, then asks RankManager to load fresh data, and the bus event that follows swaps in
 * the updated list. The title bar's right-side controls are hidden, and onViewClicked closes the
 * screen.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.RankManager;
import com.brarano.app.ui.adapter.RecvGiftAdapter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The gifts the signed-in user received, three to a row, each with its count.
 */
public class UserGiftList extends BaseActivity {
    ImageButton btnBack;
    TextView titleText;
    TextView rightTextButton;
    ImageButton btnRight;
    View titleLine;
    RecyclerView giftList;

    private RecvGiftAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_gift_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText(R.string.recv_gifts);
        rightTextButton.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        giftList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecvGiftAdapter();
        giftList.setAdapter(adapter);
        // The stored gifts show before the load completes, so the grid is not empty while it
        // waits.
        adapter.setItems(RankManager.getSingleton().getRecvGifts());
        RankManager.getSingleton().loadRecvGifts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvGifts(RankManager.RankListEvent event) {
        // Only an event of type 202 with result 0 reloads the rows; any other event leaves the
        // grid unchanged. MAIN thread mode keeps the adapter change on the UI thread.
        if (event.getType() == 202 && event.getResult() == 0) {
            adapter.setItems(RankManager.getSingleton().getRecvGifts());
        }
    }

    public void onViewClicked() {
        finish();
    }
}
