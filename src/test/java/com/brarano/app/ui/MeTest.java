/*
 * Robolectric tests of the Me tab, the rank lists and the gift list, signed in as user 10001 on
 * the stub server. start() builds each screen through resume and records its controller in the
 * static started list. closeStarted destroys the recorded screens after each test and resets
 * MainTabActivity's once-per-process permissionsChecked flag. The package-visible static helpers
 * read a TextView's text, click and then idle the main looper, take the next started intent, and
 * lay out a RecyclerView before reading one of its rows.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.chatoo.im.R;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Before
    public void signIn() {
        // Called to set up the stub server; the first test reads its state later through
        // TestSupport.server() again.
        TestSupport.server();
        MeowApp.getApp().setSession("10001", "token-10001");
    }

    /**
     * Static, so it outlives each test instance; closeStarted clears it after destroying every
     * controller.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen and keeps it to be closed after the test. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        closeStarted();
    }

    static void closeStarted() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Cleared after the loop, so a controller is never destroyed twice by a later test.
        started.clear();
        // once per process in the app; the next test starts as a fresh process would
        ReflectionHelpers.setStaticField(MainTabActivity.class, "permissionsChecked", false);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and runs the main looper, which also lets the next debounced click through. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the view with this id in the row at this position of a laid out list. */
    static String row(RecyclerView list, int position, int id) {
        // The list is laid out 4000 px tall, so every row of these short lists gets a view holder;
        // without measure and layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void meTabShowsTheProfileAndItsRowsOpenTheirScreens() {
        MainTabActivity main = start(MainTabActivity.class, null);
        // Clicking the me button and idling shows meFragment, whose view is read below.
        main.rb_me.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View v = main.meFragment.getView();
        // Waits for the nickname, which shows that the profile reply has been bound.
        TestSupport.await(() -> "Lina".equals(text(v, R.id.tvNickName)));
        assertEquals("ID:10001", text(v, R.id.tvID));
        assertEquals(main.getString(R.string.is_not_vip), text(v, R.id.tvVipState));
        assertEquals("3", text(v.findViewById(R.id.rl_wallet), R.id.tvValue));
        // The expected counts come from the server's follows array: rows from 10001 count as
        // following and rows to 10001 count as followers.
        int following = 0;
        int followers = 0;
        for (JsonElement e : TestSupport.server().state.array("follows")) {
            following += e.getAsJsonObject().get("from").getAsString().equals("10001") ? 1 : 0;
            followers += e.getAsJsonObject().get("to").getAsString().equals("10001") ? 1 : 0;
        }
        assertEquals("" + following, text(v, R.id.tvFollowingValue));
        assertEquals("" + followers, text(v, R.id.tvFollowValue));

        // Each click is followed by nextStarted(), which takes that click's intent from the queue.
        click(v, R.id.rl_wallet);
        assertEquals("com.brarano.app.ui.videogame.VideoCardPayActivity", nextStarted().getComponent().getClassName());
        click(v, R.id.rlVip);
        assertEquals("com.brarano.app.ui.VIPCenterActivity", nextStarted().getComponent().getClassName());
        click(v, R.id.rl_talk);
        Intent chat = nextStarted();
        assertEquals("com.brarano.app.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals("54048123", chat.getStringExtra("uid"));
        click(v, R.id.followingLayout);
        // The following list opens with type "1", and the followers list with type "0".
        assertEquals("1", nextStarted().getStringExtra("type"));
        click(v, R.id.followLayout);
        Intent fans = nextStarted();
        assertEquals("com.brarano.app.ui.videogame.FriendsActivity", fans.getComponent().getClassName());
        assertEquals("0", fans.getStringExtra("type"));
        click(v, R.id.ivEdit);
        assertEquals("com.brarano.app.ui.videogame.PerfectInfoActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void rankTabsShowOnePeriodAtATime() {
        // The screen is opened with rank_type "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributionListActivity.class).putExtra("rank_type", "1");
        ContributionListActivity activity = start(ContributionListActivity.class, intent);
        // The first fragment is the day list, shown when the screen opens.
        MeRankListFragment day = (MeRankListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestSupport.await(() -> day.recyclerView.getAdapter().getItemCount() == 2);
        // Received in the last day: Marco 30 coins, Aiko 20.
        assertEquals("Marco", row(day.recyclerView, 0, R.id.tvName));
        assertEquals("30", row(day.recyclerView, 0, R.id.tvValue));
        assertEquals("Aiko", row(day.recyclerView, 1, R.id.tvName));

        // Checking the week button adds the second list and hides the day list.
        activity.rbWeek.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        MeRankListFragment week = (MeRankListFragment) activity.getSupportFragmentManager().getFragments().get(1);
        TestSupport.await(() -> week.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Aiko", row(week.recyclerView, 0, R.id.tvName));
        assertEquals("120", row(week.recyclerView, 0, R.id.tvValue));
        assertTrue(day.isHidden());
        assertFalse(week.isHidden());

        activity.rbDay.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(day.isHidden());
        assertTrue(week.isHidden());

        // turned: the lists the fragment manager puts back are reused, none is added beside them
        started.get(started.size() - 1).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Two fragments after recreation means the restored lists were reused, with no new ones
        // added.
        assertEquals(2, ((ContributionListActivity) started.get(started.size() - 1).get()).getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void giftListShowsTheGiftsReceived() {
        UserGiftList activity = start(UserGiftList.class, null);
        // Two rows, one for each kind of gift received.
        TestSupport.await(() -> activity.giftList.getAdapter().getItemCount() == 2);
        // Roses: 3 from Marco and 2 from Aiko; cars: one from each.
        assertEquals("5", row(activity.giftList, 0, R.id.tv_count));
        assertEquals("2", row(activity.giftList, 1, R.id.tv_count));
    }
}
