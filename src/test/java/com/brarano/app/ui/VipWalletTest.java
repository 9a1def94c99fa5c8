/*
 * Walks the VIP and card purchase screens, the card bill and favourite records, and the
 * unpurchased-video view against the stub server, signed in as user 10001 before every test.
 * Screens are started and read through MeTest's static helpers, and whatever they start is closed
 * after each test. Purchases are followed through GooglePayEvent: each test subscribes before the
 * buying tap, waits for the first event and then unsubscribes, and every purchase here reports
 * failure. The prices, counts and record ids asserted are the ones the stub server hands out.
 */
package com.brarano.app.ui;

import static com.brarano.app.ui.MeTest.click;
import static com.brarano.app.ui.MeTest.nextStarted;
import static com.brarano.app.ui.MeTest.row;
import static com.brarano.app.ui.MeTest.start;
import static com.brarano.app.ui.MeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.ui.event.GooglePayEvent;
import com.brarano.app.ui.video.purchase.VGVideoUnpurchasedView;
import com.brarano.app.ui.videogame.VideoCardBillActivity;
import com.brarano.app.ui.videogame.VideoCardDetailActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoGameFavoriteDetailActivity;
import com.brarano.app.ui.videogame.VideoGameFavoriteListActivity;
import com.chatoo.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipWalletTest {
    @Before
    public void signIn() {
        // The return value is unused: the call is made so that the server is up before any screen
        // reads its address.
        TestSupport.server();
        MeowApp.getApp().setSession("10001", "token-10001");
    }

    @After
    public void closeScreens() {
        MeTest.closeStarted();
    }

    @Test
    public void vipPurchaseReachesTheStoreAndComesBackUnpaid() {
        VIPCenterActivity activity = start(VIPCenterActivity.class, null);
        // Waits for both loads: one VIP product row and one pay channel.
        TestSupport.await(() -> activity.vipList.getChildCount() == 1 && activity.payChannelAdapter.getItemCount() == 1);
        LinearLayout product = (LinearLayout) activity.vipList.getChildAt(0);
        assertEquals("1 Month", text(product, R.id.vip_name));
        assertEquals("$9.99", text(product, R.id.tv_buy));
        assertEquals(activity.getString(R.string.is_not_vip), activity.tvVipStatus.getText().toString());

        // Subscribed before the tap so that the event cannot be missed.
        TestSupport.Events<GooglePayEvent> pays = new TestSupport.Events<>(GooglePayEvent.class);
        click(activity.getWindow().getDecorView(), R.id.btn_buy);
        GooglePayEvent paid = pays.await(e -> true);
        pays.stop();
        assertEquals("VIP_CENTER", paid.source);
        // The purchase reports failure, so the user stays not VIP.
        assertFalse(paid.success);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Whatever dialog the purchase left showing must close before the state is reloaded.
        TestSupport.await(() -> !progress.isShowing());

        // The server still holds the user as not VIP, and the screen says so after a reload.
        ActivityResultManager.getSingleton().refresh();
        TestSupport.Events<ActivityResultManager.VipEvent> vip = new TestSupport.Events<>(ActivityResultManager.VipEvent.class);
        vip.await(e -> e.getType() == 156);
        vip.stop();
        assertEquals(0, ActivityResultManager.getSingleton().getVipStatus());
        // With status 0 the buy button stays visible, the opposite of the VIP user's screen in
        // aVipIsOfferedNoVip.
        assertEquals(View.VISIBLE, activity.btn_buy.getVisibility());
    }

    @Test
    public void cardScreenSellsCardsInAGridAndOpensTheBill() {
        // What the me tab has loaded before its wallet row opens this screen.
        UserInfoManager.getSingleton().refreshUserInfo();
        ActivityResultManager.getSingleton().refresh();
        TestSupport.await(() -> UserInfoManager.getSingleton().getMyProfile() != null
                && ActivityResultManager.getSingleton().getVipProducts() != null);
        VideoCardPayActivity activity = start(VideoCardPayActivity.class, null);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The auto-renewing VIP offer first (the user is not VIP), then the four card products.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 5 && ActivityResultManager.getSingleton().getPayOptions() != null);
        // With three columns, the five cells fill one full row and two cells of the next.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Cell 0 is the VIP offer, priced the same as the VIP center's single product.
        assertEquals("$9.99", row(grid, 0, R.id.tv_point));
        assertEquals("10", row(grid, 1, R.id.tv_card_num));
        // A card product that lasts some days still takes the card cell it was given.
        assertEquals("$4.99", row(grid, 4, R.id.tv_point));
        // Waited for on its own, since the header's card count may show after the grid is filled;
        // this is the same 3 the card record detail shows as its remainder.
        TestSupport.await(() -> "3".equals(text(activity.getWindow().getDecorView(), R.id.tvCardNum)));

        TestSupport.Events<GooglePayEvent> pays = new TestSupport.Events<>(GooglePayEvent.class);
        // Cell 2 is the second card product, and the assertion below ties it to card_40.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        GooglePayEvent paid = pays.await(e -> true);
        pays.stop();
        assertEquals("CARD_PAY", paid.source);
        assertFalse(paid.success);
        // The tapped cell's product is kept as the manager's current product.
        assertEquals("card_40", ActivityResultManager.getSingleton().getCurrentProduct().getIosId());

        click(activity.getWindow().getDecorView(), R.id.btnRight);
        assertEquals(VideoCardBillActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aVipIsOfferedNoVip() {
        // The stub server holds user 10003 as VIP.
        MeowApp.getApp().setSession("10003", "token-10003");
        UserInfoManager.getSingleton().refreshUserInfo();
        TestSupport.await(() -> UserInfoManager.getSingleton().getMyProfile() != null);
        VIPCenterActivity vip = start(VIPCenterActivity.class, null);
        TestSupport.await(() -> vip.getString(R.string.is_vip).equals(vip.tvVipStatus.getText().toString()));
        assertEquals(View.GONE, vip.btn_buy.getVisibility());
        assertEquals(View.GONE, vip.vipList.getVisibility());

        VideoCardPayActivity cards = start(VideoCardPayActivity.class, null);
        RecyclerView grid = cards.findViewById(R.id.recyclerView);
        // Four cells and no VIP offer, so row 0 is now the first card, which was row 1 for user
        // 10001.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("10", row(grid, 0, R.id.tv_card_num));
        // Restores the default user. @Before signs in as 10001 again anyway, so a failed assertion
        // above does not carry 10003 into the next test.
        MeowApp.getApp().setSession("10001", "token-10001");
    }

    @Test
    public void cardBillPagesAndOpensARecord() {
        VideoCardBillActivity bill = start(VideoCardBillActivity.class, null);
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        // The first page holds ten records.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("-1", row(list, 0, R.id.tvNum));
        // true means a further page is loading; it brings two more rows, 12 in all, the last a +10
        // credit.
        assertTrue(bill.onBGARefreshLayoutBeginLoadingMore(null));
        TestSupport.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("+10", row(list, 11, R.id.tvNum));

        // Row 0 is the newest record, with id c12.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(VideoCardDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c12", open.getStringExtra("history_id"));
        // The started intent is fed back in so the detail screen reads the same history_id.
        VideoCardDetailActivity detail = start(VideoCardDetailActivity.class, open);
        View v = detail.getWindow().getDecorView();
        // Waits for the record to load before the other fields are read.
        TestSupport.await(() -> "3".equals(text(v, R.id.tvRemainder)));
        assertEquals("card bill 12", text(v, R.id.tvRemark));
        assertEquals(detail.getString(R.string.btn_video_call), text(v, R.id.tvType));
    }

    @Test
    public void favouriteRecordsListAndOpenTheSameWay() {
        VideoGameFavoriteListActivity list = start(VideoGameFavoriteListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 3);
        // false means no further page is fetched: the three rows are the whole list.
        assertFalse(list.onBGARefreshLayoutBeginLoadingMore(null));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(VideoGameFavoriteDetailActivity.class.getName(), open.getComponent().getClassName());
        VideoGameFavoriteDetailActivity detail = start(VideoGameFavoriteDetailActivity.class, open);
        View v = detail.getWindow().getDecorView();
        TestSupport.await(() -> "70".equals(text(v, R.id.tvRemainder)));
        // This record's type shows the add_tag_money_ds label.
        assertEquals(detail.getString(R.string.add_tag_money_ds), text(v, R.id.tvType));
    }

    @Test
    public void unpurchasedViewShowsWhatItsSettersAskFor() {
        // Built on the application context with no activity, so only the view's own setters are
        // exercised.
        VGVideoUnpurchasedView view = new VGVideoUnpurchasedView(RuntimeEnvironment.getApplication());
        view.setNextClipVisible(true);
        view.setCloseVisible(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvNextClip).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivColse).getVisibility());
        view.setNextClipVisible(false);
        view.setCloseVisible(false);
        // Hiding uses GONE, not INVISIBLE, so the hidden views take no space.
        assertEquals(View.GONE, view.findViewById(R.id.tvNextClip).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ivColse).getVisibility());
    }
}
