/*
 * Robolectric tests of the discover grid, the user profile screen, the video feed and the follow
 * lists. Each test drives real activities and fragments against the StubServer from
 * TestSupport.server() and checks both the views and the server's JSON state. A test first sets a
 * session with MeowApp.setSession and builds a screen. It then waits for asynchronous replies with
 * TestSupport.await, sizes the views with layout() so RecyclerView binds its holders, and taps
 * through click(). Started screens are read back with nextStarted(), and openFeed chains these
 * steps to follow a tap into VGFeedVideoActivity. Tests that change server or manager state put it
 * back before they end.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.GameCoinsManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.manager.FriendManager;
import com.brarano.app.manager.ForbiddenUserManager;
import com.brarano.app.network.message.FollowRequest;
import com.brarano.app.ui.adapter.SearchFriendAdapter;
import com.brarano.app.ui.main.FindFragment;
import com.brarano.app.ui.videogame.FriendsActivity;
import com.brarano.app.ui.videogame.VGFeedVideoActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brarano.stub.StubServer;
import com.chatoo.im.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * Server handle used by every test; writes to its state are made while holding its monitor, as
     * setPageSize and the cleanup blocks do.
     */
    private StubServer server;

    @Before
    public void start() {
        server = TestSupport.server();
        // screens started from a plain host go through Navigator, which follows this application
        Navigator.getInstance().attach(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        // Two tests lower the page size to 1 to force one account per page, so it is set back to
        // 10 after every test.
        setPageSize(10);
    }

    /**
     * Writes acctPageSize into the server's root JSON. With 1, the first load returns one account
     * and each load-more returns the next one.
     */
    private void setPageSize(int size) {
        synchronized (server.state) {
            server.state.root.addProperty("acctPageSize", size);
        }
    }

    /**
     * Measures the view at exactly 1080 pixels wide by the given height and lays it out at the
     * origin. Without this a RecyclerView has no size, binds no holders, and
     * findViewHolderForAdapterPosition returns null. The height decides how much fits: 700 binds
     * both grid positions, while 250 leaves the grid short enough to scroll.
     */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /**
     * Runs the main looper after the click so that posted handlers, fragment work and
     * startActivity calls are done before the caller asserts.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        // Pops the oldest intent from the application's queue of started activities. Each call
        // consumes one intent, so a test calls it once for each start it expects.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a video of the profile's grid and lays out the feed it opens. */
    static VGFeedVideoActivity openFeed(View video) {
        click(video);
        // Builds the feed from the intent the tap actually started, so its extras (such as index)
        // reach the new activity.
        VGFeedVideoActivity feed = Robolectric.buildActivity(VGFeedVideoActivity.class, nextStarted()).setup().get();
        // A height of 1600 lets the feed's pages bind, so page() can find their holders.
        layout(feed.findViewById(R.id.recyclerView), 1600);
        return feed;
    }

    static View page(VGFeedVideoActivity feed, int index) {
        // Expects the feed to be laid out already; a position that is not bound gives a null
        // holder and this throws.
        return ((RecyclerView) feed.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(index).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void discoverGridPagesRefreshesShowsBannersAndOpensUsers() {
        // Signed in as 10001 with one account per page, so the first load shows exactly one cell
        // and each load-more adds one.
        MeowApp.getApp().setSession("10001", "token-10001");
        setPageSize(1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        View root = find.getView();
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 1);
        // the women are the cells (Aiko); the men follow as rows (Marco) on the next page
        assertTrue(find.onBGARefreshLayoutBeginLoadingMore(null));
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 2);
        // The third request finds nothing left, so a further load-more returns false and does not
        // start.
        assertFalse(find.onBGARefreshLayoutBeginLoadingMore(null));
        // Height 700 is enough to bind both positions read below.
        layout(root, 700);
        View aiko = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Aiko", text(aiko, R.id.tvUserName));
        assertEquals("Tokyo nights", text(aiko, R.id.tvUserSignure));
        assertEquals(View.VISIBLE, aiko.findViewById(R.id.ivFlag).getVisibility());
        // Tapping the avatar, not the cell, opens UserProfileActivity with that user's uid as a
        // string extra.
        click(aiko.findViewById(R.id.ivHeader));
        Intent profile = nextStarted();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra("uid"));
        View marco = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Marco", text(marco, R.id.tvName));
        // Tapping a row anywhere opens the profile of that row's user, 10002.
        click(marco);
        assertEquals("10002", nextStarted().getStringExtra("uid"));
        // The call button of a cell opens ChatActivity for the same uid as its avatar.
        click(aiko.findViewById(R.id.btn_call));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10003", chat.getStringExtra("uid"));

        // back to the top
        View toUp = root.findViewById(R.id.ibToUp);
        assertEquals(View.GONE, toUp.getVisibility());
        // With the height shrunk to 250 and the content scrolled by 200 pixels, the back-to-top
        // button becomes visible.
        layout(root, 250);
        grid.scrollBy(0, 200);
        assertEquals(View.VISIBLE, toUp.getVisibility());
        click(toUp);
        // The jump back animates, so two seconds of main-looper time pass before checking that
        // nothing is left to scroll upward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(grid.canScrollVertically(-1));

        // pull to refresh starts again from the first page
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) root.findViewById(R.id.refreshLayout)).beginRefreshing();
        // The page size is still 1, so a refresh reloads only the first page and the count drops
        // from 2 back to 1.
        TestSupport.await(() -> grid.getAdapter().getItemCount() == 1);

        // the coin banners, whose jumps go through Navigator.navigate
        GameCoinsManager.getInstance().requestCoins(0);
        View banner = root.findViewById(R.id.bvBanner);
        TestSupport.await(() -> banner.getVisibility() == View.VISIBLE);
        layout(root, 700);
        // The banner's first child holds its pages; its first page is tapped, and that jump opens
        // VIPCenterActivity.
        click(((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0));
        assertEquals(VIPCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheUserVideosFollowAndBlock() {
        // Viewer 10002 looks at the profile of 10001, whose fields arrive asynchronously; the
        // nickname is awaited before anything else is read.
        MeowApp.getApp().setSession("10002", "token-10002");
        Intent intent = new Intent().putExtra("uid", "10001");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TestSupport.await(() -> "Lina".equals(text(profile.getWindow().getDecorView(), R.id.tv_nickname)));
        View root = profile.getWindow().getDecorView();
        assertEquals("23", text(root, R.id.tv_age));
        assertEquals("Coffee, cats and late-night talks", text(root, R.id.tv_desc));
        assertEquals("1", text(root, R.id.tvFollowingNum));
        assertEquals("2", text(root, R.id.tvFollowerNum));
        assertEquals("30 coins/min", text(root, R.id.tv_price));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_country).getVisibility());

        GridLayout videos = root.findViewById(R.id.grid_video);
        TestSupport.await(() -> videos.getChildCount() == 2);
        // A large like count is shown in its short form, for example 1.5k.
        assertEquals("1.5k", text(videos.getChildAt(1), R.id.tv_parise));
        assertEquals(View.GONE, videos.getChildAt(0).findViewById(R.id.ivMask).getVisibility());
        click(videos.getChildAt(1));
        Intent feed = nextStarted();
        assertEquals("com.brarano.app.ui.videogame.VGFeedVideoActivity", feed.getComponent().getClassName());
        // The feed receives the tapped video's position as the string index, here "1" for the
        // second video.
        assertEquals("1", feed.getStringExtra("index"));
        // Switching the radio tab shows the private-video grid; its first video is masked because
        // this viewer has not bought it.
        click(root.findViewById(R.id.rb_private_video));
        GridLayout locked = root.findViewById(R.id.grid_private_video);
        assertEquals(View.VISIBLE, locked.getVisibility());
        assertEquals(2, locked.getChildCount());
        assertEquals(View.VISIBLE, locked.getChildAt(0).findViewById(R.id.ivMask).getVisibility());
        // pv4 was bought by this viewer
        assertEquals(View.GONE, locked.getChildAt(1).findViewById(R.id.ivMask).getVisibility());

        click(root.findViewById(R.id.btn_chat));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the whole user as a string extra, so only the uid within it is
        // checked.
        assertTrue(chat.getStringExtra("user").contains("10001"));
        click(root.findViewById(R.id.btn_call));
        assertEquals("10001", nextStarted().getStringExtra("uid"));

        // report or block from the right button: blocking closes the profile
        click(root.findViewById(R.id.btnRight));
        // Picks item 1 of the report-or-block list, then confirms with the positive button;
        // blocking finishes the profile asynchronously.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(profile::isFinishing);
        // The server records the block under the viewer's id, listing the blocked user.
        assertTrue(server.state.object("blocks").getAsJsonArray("10002").toString().contains("10001"));
        assertTrue(ForbiddenUserManager.getSingleton().isForbidden("10001"));
        // Removes the block on the server and resets the local status to 0, so later tests see
        // 10001 unblocked.
        synchronized (server.state) {
            server.state.object("blocks").remove("10002");
        }
        ForbiddenUserManager.getSingleton().setStatus("10001", 0);
    }

    @Test
    public void profileVideoOpensTheFeedPlayingFromItsIndex() {
        MeowApp.getApp().setSession("10002", "token-10002");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra("uid", "10001")).setup().get();
        GridLayout videos = profile.findViewById(R.id.grid_video);
        TestSupport.await(() -> videos.getChildCount() == 2);
        // Tapping the second public video opens the feed scrolled to page 1, whose player must
        // carry that video's URI.
        VGFeedVideoActivity feed = openFeed(videos.getChildAt(1));
        assertFalse(feed.isFinishing());
        Player player = ((PlayerView) page(feed, 1).findViewById(R.id.playerView)).getPlayer();
        assertEquals("video/pv2.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // playWhenReady is true, so the feed starts playback on its own without a tap.
        assertTrue(player.getPlayWhenReady());
        // Finishing the feed ends the playback started above.
        feed.finish();
    }

    @Test
    public void aPrivateVideoNotBoughtShowsThePurchaseViewInsteadOfPlaying() {
        MeowApp.getApp().setSession("10002", "token-10002");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra("uid", "10001")).setup().get();
        click(profile.findViewById(R.id.rb_private_video));
        GridLayout videos = profile.findViewById(R.id.grid_private_video);
        TestSupport.await(() -> videos.getChildCount() == 2);
        // The first private video has not been bought by viewer 10002.
        VGFeedVideoActivity feed = openFeed(videos.getChildAt(0));
        View locked = page(feed, 0);
        // An unbought video shows the purchase overlay without the card option, and no player is
        // attached to its PlayerView.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.unpurchasedView).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.tvBuyWithCard).getVisibility());
        assertNull(((PlayerView) locked.findViewById(R.id.playerView)).getPlayer());
        click(locked.findViewById(R.id.tvBuyVip));
        assertEquals(VIPCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The close button on the overlay finishes the whole feed.
        click(locked.findViewById(R.id.ivColse));
        assertTrue(feed.isFinishing());

        // a VIP viewer, right after start: the video is not blurred and plays
        MeowApp.getApp().setSession("10003", "token-10003");
        UserInfoManager.getSingleton().refreshUserInfo();
        TestSupport.await(() -> UserInfoManager.getSingleton().getMyProfile() != null);
        UserProfileActivity vip = Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra("uid", "10001")).setup().get();
        GridLayout unlocked = vip.findViewById(R.id.grid_private_video);
        TestSupport.await(() -> unlocked.getChildCount() == 2);
        assertEquals(View.GONE, unlocked.getChildAt(0).findViewById(R.id.ivMask).getVisibility());
        VGFeedVideoActivity plays = openFeed(unlocked.getChildAt(0));
        // For this viewer the overlay is hidden and the same first private video plays at once.
        assertEquals(View.GONE, page(plays, 0).findViewById(R.id.unpurchasedView).getVisibility());
        Player player = ((PlayerView) page(plays, 0).findViewById(R.id.playerView)).getPlayer();
        assertEquals("video/pv3.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        plays.finish();
    }

    @Test
    public void followButtonFollowsAndUnfollows() {
        // Viewer 10002 opens the profile of 10003, who is not followed yet, so the button first
        // reads the follow string.
        MeowApp.getApp().setSession("10002", "token-10002");
        Intent intent = new Intent().putExtra("uid", "10003");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView follow = profile.findViewById(R.id.tv_follow);
        TestSupport.await(() -> "Aiko".equals(text(profile.getWindow().getDecorView(), R.id.tv_nickname)));
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());
        click(follow);
        TestSupport.await(() -> profile.getString(R.string.followed).equals(follow.getText().toString()));
        // Each tap awaits the changed label, then checks the follows array on the server for an
        // entry from 10002 to 10003, which is added and then removed.
        assertTrue(server.state.array("follows").toString().contains("{\"from\":\"10002\",\"to\":\"10003\"}"));
        click(follow);
        TestSupport.await(() -> profile.getString(R.string.follow).equals(follow.getText().toString()));
        assertFalse(server.state.array("follows").toString().contains("{\"from\":\"10002\",\"to\":\"10003\"}"));
    }

    @Test
    public void followListsPageAndOpenProfilesAndTheSearchListUnfollows() {
        MeowApp.getApp().setSession("10001", "token-10001");
        setPageSize(1);
        // Type "0" opens the followers list, as the title shows; with one account per page,
        // onLoadMore brings the second follower.
        FriendsActivity followers = Robolectric.buildActivity(FriendsActivity.class, new Intent().putExtra("type", "0")).setup().get();
        RecyclerView list = followers.findViewById(R.id.recyclerView);
        assertEquals(followers.getString(R.string.followers), text(followers.getWindow().getDecorView(), R.id.title_text));
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        followers.onLoadMore(null);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        layout(list, 800);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Aiko", text(second, R.id.tvName));
        click(second);
        assertEquals("10003", nextStarted().getStringExtra("uid"));

        // Type "1" opens the following list; loading it also fills FriendManager, so isFollowing
        // reports 10003.
        FriendsActivity following = Robolectric.buildActivity(FriendsActivity.class, new Intent().putExtra("type", "1")).setup().get();
        RecyclerView followed = following.findViewById(R.id.recyclerView);
        TestSupport.await(() -> followed.getAdapter().getItemCount() == 1);
        assertTrue(FriendManager.getSingleton().isFollowing("10003"));

        // getList(1) gives the loaded following list; its first entry is placed in a
        // SearchFriendAdapter to reach that adapter's unfollow button.
        FollowRequest aiko = FriendManager.getSingleton().getList(1).get(0);
        SearchFriendAdapter search = new SearchFriendAdapter();
        search.setItems(Collections.singletonList(aiko));
        followed.setAdapter(search);
        layout(followed, 800);
        click(followed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_unfollow));
        // The unfollow reaches both FriendManager and the server's follows array.
        TestSupport.await(() -> !FriendManager.getSingleton().isFollowing("10003"));
        assertFalse(server.state.array("follows").toString().contains("{\"from\":\"10001\",\"to\":\"10003\"}"));
        // Puts the follow from 10001 to 10003 back on the server, so later tests that rely on it
        // still find it.
        JsonObject back = new JsonObject();
        back.addProperty("from", "10001");
        back.addProperty("to", "10003");
        synchronized (server.state) {
            server.state.array("follows").add(back);
        }
    }
}
