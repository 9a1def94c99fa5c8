/*
 * Robolectric tests of the match tab and the random-match screen, run against a StubServer whose
 * shared state the tests edit directly. setUp signs in as ME, empties the server's waiting list
 * and sets ME's card count to 5, keeping the old count in cards so tearDown can put it back. Each
 * test queues partners with waiting() and opens the screen with startMatch(). Timers are driven by
 * advancing the paused main looper, and server replies are awaited through TestSupport.await or
 * TestSupport.Events, which collects posted events until stop(). tearDown destroys any screen
 * still alive and waits half a second, so that late replies do not land in the next test.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.data.ActivityResultManager;
import com.brarano.app.logic.videogame.MatchTypeManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.card.CardFragment;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.TopGravityDialog;
import com.brarano.app.ui.dialog.mf.MatchFilterDialog;
import com.brarano.app.ui.event.GooglePayEvent;
import com.brarano.app.ui.main.MatchNativeFragment;
import com.brarano.app.ui.video.purchase.MatchOtherFragment;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.stub.StubServer;
import com.chatoo.im.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.skyfishjy.library.RippleBackground;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * The signed-in user id; the session token and every me() lookup are built from it.
     */
    private static final String ME = "10002";
    private StubServer server;
    /**
     * Set by startMatch and closed in tearDown unless the test has already destroyed the activity.
     */
    private ActivityController<RandomMatchActivity> match;
    /**
     * Plain host activity, used by tests that show a fragment or dialog without the match screen.
     */
    private ActivityController<FragmentActivity> host;
    /**
     * ME's card count from before setUp, written back in tearDown so other tests see the stub's
     * own value.
     */
    private int cards;

    @Before
    public void setUp() {
        server = TestSupport.server();
        MeowApp.getApp().setSession(ME, "token-" + ME);
        // Every read and write of server.state in these tests holds its monitor, so each edit is
        // made as one step.
        synchronized (server.state) {
            JsonArray waiting = server.state.array("matchWaiting");
            while (waiting.size() > 0) waiting.remove(0);
            // Saved before the overwrite below; tearDown restores it.
            cards = me().get("cardCount").getAsInt();
            // With 5 cards a match can spend one, and the random-match test checks the drop from 5
            // to 4.
            me().addProperty("cardCount", 5);
        }
    }

    @After
    public void tearDown() {
        // The isDestroyed check skips activities a test already destroyed itself, as the
        // back-press test does.
        if (match != null && !match.get().isDestroyed()) {
            match.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
        // before the next test
        letRepliesLand();
        synchronized (server.state) {
            me().addProperty("cardCount", cards);
        }
    }

    /** Runs the main looper for half a second, so that the replies still on their way land. */
    private static void letRepliesLand() {
        // The deadline is wall-clock time, so the wait lasts about 500 ms however fast the looper
        // runs.
        long end = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > end);
    }

    private JsonObject me() {
        return server.state.user(ME);
    }

    private void waiting(String uid) {
        synchronized (server.state) {
            server.state.array("matchWaiting").add(uid);
        }
    }

    /** Runs the main looper for the seconds given and a little more, as the timers start a moment after the reply. */
    private static void idleFor(int seconds) {
        // For example, idleFor(5) advances the looper clock by 5200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000L + 200));
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the tasks the click posted, so their effects can be asserted as soon as
        // click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RandomMatchActivity startMatch(int type) {
        // The type is set before setup() takes the activity through create, start and resume.
        MatchTypeManager.getInstance().setSelectedType(type);
        match = Robolectric.buildActivity(RandomMatchActivity.class).setup();
        return match.get();
    }

    @Test
    public void matchTabShowsCoinsAndTypeFiltersTipsAndStartsTheMatch() {
        UserInfoManager.getSingleton().refreshUserInfo();
        // The profile is loaded before the tab is added, so the coin count asserted below is
        // already present.
        TestSupport.await(() -> UserInfoManager.getSingleton().getMyProfile() != null);
        MatchTypeManager.getInstance().setSelectedType(0);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MatchNativeFragment tab = new MatchNativeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marking the tab visible is what shows the permission prompt and starts the ripple here,
        // because Robolectric grants no permissions by default.
        tab.setUserVisibleHint(true);
        // camera and microphone missing: the prompt shows with the tab
        android.app.Dialog prompt = ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        View v = tab.getView();
        assertEquals("40", ((TextView) v.findViewById(R.id.tvCoinNumber)).getText().toString());
        assertEquals(host.get().getString(R.string.woman), ((TextView) v.findViewById(R.id.tvPriceChat)).getText().toString());
        assertTrue(((RippleBackground) v.findViewById(R.id.rippleBackground)).isRippleAnimationRunning());

        // the filter: the types come from the server, a pick changes the type and the label
        TestSupport.await(() -> MatchTypeManager.getInstance().getMatchInfos() != null);
        click(v.findViewById(R.id.btn_filter));
        Fragment dialog = host.get().getSupportFragmentManager().findFragmentByTag("match_filter");
        assertTrue(dialog instanceof MatchFilterDialog);
        RecyclerView filters = dialog.getView().findViewById(R.id.rvFilters);
        // A RecyclerView creates view holders only once it has been measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null.
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1080, 400);
        assertEquals(4, filters.getAdapter().getItemCount());
        // Picking position 1 sets match type 1, and the price label changes from the woman string
        // to the man string.
        click(filters.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, MatchTypeManager.getInstance().getMatchType());
        assertEquals(host.get().getString(R.string.man), ((TextView) v.findViewById(R.id.tvPriceChat)).getText().toString());

        // the free-coin tip shows the coin and card icons in place of their marks
        click(v.findViewById(R.id.iv_free_coin));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read as a Spanned because the tip's marks are replaced by ImageSpans: one
        // for the coin icon and one for the card icon.
        Spanned text = (Spanned) shadowOf(tip).getMessage();
        assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
        tip.dismiss();

        // the same prompt stays while they are missing, and goes once granted
        tab.setUserVisibleHint(true);
        // The dialog object captured earlier is still the one showing, so making the tab visible
        // again opened no second prompt.
        assertTrue(prompt.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tab.setUserVisibleHint(true);
        assertFalse(prompt.isShowing());

        tab.setUserVisibleHint(false);
        // Hiding the tab stops the ripple.
        assertFalse(((RippleBackground) v.findViewById(R.id.rippleBackground)).isRippleAnimationRunning());
        click(v.findViewById(R.id.bg));
        // getNextStartedActivity removes the intent from the shadow's queue, so the check sees the
        // start caused by this click.
        assertEquals(RandomMatchActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void randomMatchShowsTheMatchedUserConnectsAndMatchesAgainWhenTheUserLeaves() {
        // The stub pairs this match with user 10001, whose nickname is asserted below.
        waiting("10001");
        // The listener is created before the activity, so no result posted during setup is missed.
        TestSupport.Events<VideoGameManager.ResultEvent> results = new TestSupport.Events<>(VideoGameManager.ResultEvent.class);
        RandomMatchActivity a = startMatch(0);
        assertTrue(((AnimationDrawable) ((ImageView) a.findViewById(R.id.ivMatchAnim)).getDrawable()).isRunning());

        // paired with the waiting user, shown with her head image, and confirmed (204)
        TestSupport.await(() -> a.findViewById(R.id.layoutMatchUser).getVisibility() == View.VISIBLE);
        assertEquals("Lina", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
        results.await(e -> e.getType() == 204 && e.getResult() == 0);
        ProgressBar progress = a.findViewById(R.id.call_progress);
        // The countdown is 30 steps long, and the confirmed match has spent one card, leaving 4.
        assertEquals(30, progress.getMax());
        assertEquals(4, me().get("cardCount").getAsInt());

        // the connect countdown
        idleFor(5);
        // After 5.2 s the progress is 5, one step per second.
        assertEquals(5, progress.getProgress());

        // nobody answered: the user is told, and the match starts again
        int started = count(results, 184);
        // 5 + 25 = 30 s reaches the end of the 30-step countdown, and the leave toast names the
        // matched user.
        idleFor(25);
        assertEquals(a.getString(R.string.matched_user_leaved, "Lina"), ShadowToast.getTextOfLatestToast());
        // The new match is awaited only after two more seconds have passed.
        idleFor(2);
        TestSupport.await(() -> count(results, 184) > started);
        assertEquals(View.GONE, a.findViewById(R.id.layoutMatchUser).getVisibility());

        // back leaves the match
        a.onBackPressed();
        assertTrue(a.isFinishing());
        results.stop();
    }

    @Test
    public void closingTheScreenRightAfterTheMatchedUserLeftStartsNoNewMatch() {
        waiting("10001");
        TestSupport.Events<VideoGameManager.ResultEvent> results = new TestSupport.Events<>(VideoGameManager.ResultEvent.class);
        RandomMatchActivity a = startMatch(0);
        // Waits for the 204 confirmation with result 0, the same point the previous test reaches.
        results.await(e -> e.getType() == 204 && e.getResult() == 0);
        // A single 30 s jump runs the whole countdown and shows the leave toast.
        idleFor(30);
        assertEquals(a.getString(R.string.matched_user_leaved, "Lina"), ShadowToast.getTextOfLatestToast());
        int started = count(results, 184);
        a.onBackPressed();
        // The activity is destroyed before the two seconds after which the previous test saw a new
        // match start.
        match.pause().stop().destroy();
        idleFor(2);
        letRepliesLand();
        // An unchanged type-184 count, even after idling and letting replies land, shows no new
        // match was started.
        assertEquals(started, count(results, 184));
        results.stop();
    }

    /**
     * Counts the collected events of the given type; Events.list holds every event seen since the
     * listener was created.
     */
    private static int count(TestSupport.Events<VideoGameManager.ResultEvent> events, int type) {
        int n = 0;
        for (VideoGameManager.ResultEvent e : events.list) {
            if (e.getType() == type) n++;
        }
        return n;
    }

    @Test
    public void aUserWithAVideoIsShownInTheMatchDialogPlayingMutedInALoop() {
        // User 10003 is queued and type 2 is selected for this test.
        waiting("10003");
        RandomMatchActivity a = startMatch(2);
        // The dialog fragment is looked up by its tag, "matchother", once it has been added.
        TestSupport.await(() -> a.getSupportFragmentManager().findFragmentByTag("matchother") != null);
        MatchOtherFragment other = (MatchOtherFragment) a.getSupportFragmentManager().findFragmentByTag("matchother");
        // Idling lets the fragment bind the partner's data before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View v = other.getView();
        assertEquals("Aiko", ((TextView) v.findViewById(R.id.tv_name_age)).getText().toString());
        // With a video to show, the cover image is gone.
        assertEquals(View.GONE, v.findViewById(R.id.iv_cover).getVisibility());
        Player player = ((PlayerView) v.findViewById(R.id.videoView)).getPlayer();
        assertNotNull(player);
        // REPEAT_MODE_ONE makes the player loop the clip, and volume 0 keeps it muted.
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertEquals(0f, player.getVolume(), 0f);

        // buying VIP from the dialog opens the card panel
        click(v.findViewById(R.id.btn_accept));
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_content).getVisibility());
    }

    @Test
    public void outOfCardsOpensTheCardPanelWhoseVipPurchaseTheStoreAnswersUnpaid() {
        synchronized (server.state) {
            // With zero cards the screen opens the card panel rather than showing a matched user.
            me().addProperty("cardCount", 0);
        }
        waiting("10001");
        // Listening starts before the purchase, so the pay event cannot be missed.
        TestSupport.Events<GooglePayEvent> pays = new TestSupport.Events<>(GooglePayEvent.class);
        ActivityResultManager store = ActivityResultManager.getSingleton();
        RandomMatchActivity a = startMatch(0);
        TestSupport.await(() -> a.findViewById(R.id.card_content).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        CardFragment card = (CardFragment) a.getSupportFragmentManager().findFragmentById(R.id.card_content);
        ViewGroup cards = card.getView().findViewById(R.id.llCardProducts);
        // Waits until the products have loaded and the panel holds one row per product, so
        // getChildAt works on real rows.
        TestSupport.await(() -> store.getCardProducts() != null && cards.getChildCount() == store.getCardProducts().length);

        click(card.getView().findViewById(R.id.btnCardVip));
        VipPurchaseFragment vip = (VipPurchaseFragment) card.getChildFragmentManager().findFragmentById(R.id.card_vip);
        ViewGroup vips = vip.getView().findViewById(R.id.llVipProducts);
        TestSupport.await(() -> store.getVipProducts() != null && vips.getChildCount() == store.getVipProducts().length);
        click(vips.getChildAt(0));
        // The first pay event is taken; in the test store it comes back unpaid, with source
        // "MATCH".
        GooglePayEvent paid = pays.await(e -> true);
        pays.stop();
        assertEquals("MATCH", paid.source);
        assertFalse(paid.success);
        // An unpaid answer leaves the match screen open.
        assertFalse(a.isFinishing());

        click(vip.getView().findViewById(R.id.btnVipClose));
        // The close button removes the VIP fragment from the card panel.
        assertFalse(vip.isAdded());
    }

    @Test
    public void theGenderDialogHandsThePickToVideoGameManager() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A one-element array, so the anonymous callback can write the answer.
        int[] answer = {-1};
        TestSupport.Events<VideoGameManager.ResultEvent> results = new TestSupport.Events<>(VideoGameManager.ResultEvent.class);
        TopGravityDialog dialog = new TopGravityDialog.Builder(host.get()).setCallback(new DialogCallback() {
            @Override
            public void onResult(int which, DialogAction action) {
                answer[0] = which;
            }
        }).create();
        dialog.show();
        // Tapping llBoy closes the dialog and passes 0 to the callback. The test then waits for a
        // type-83 result and checks that the server stored configureGender 1.
        click(dialog.findViewById(R.id.llBoy));
        assertFalse(dialog.isShowing());
        assertEquals(0, answer[0]);
        results.await(e -> e.getType() == 83);
        results.stop();
        assertEquals(1, me().get("configureGender").getAsInt());
    }
}
