/*
 * Drives each Navigator open method under Robolectric and checks what it started. opened runs the
 * call, takes the next intent off the application's started-activity queue and asserts that the
 * manifest resolves it; screen then reads the target class name. The last two tests hand the
 * intent, or the call, to a live MainTabActivity to see the tab switch and the report dialog reach
 * the stub server. Because that server is shared with other tests, the report test removes what it
 * adds.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.manager.ForbiddenUserManager;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.stub.StubServer;
import com.chatoo.im.R;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Navigator's open methods: each screen is one the app declares, with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
    private StubServer server;

    /** Before any screen starts: the app reads the server's address once. */
    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private static Intent opened(Runnable open) {
        open.run();
        // getNextStartedActivity removes the intent from the queue, so each call sees only what
        // its own open started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // the screen is declared, so Android can start it
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    private static String screen(Intent intent) {
        // Assumes an explicit intent: an implicit one has no component, and this would throw a
        // NullPointerException.
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachOpenMethodStartsTheScreenOfItsJobWithItsExtras() throws Exception {
        Intent chat = opened(() -> Navigator.openChat("10002"));
        assertEquals(ChatActivity.class.getName(), screen(chat));
        assertEquals("10002", chat.getStringExtra("uid"));

        Intent profile = opened(() -> Navigator.openUserProfile("scan", "10003"));
        assertEquals(UserProfileActivity.class.getName(), screen(profile));
        assertEquals("10003", profile.getStringExtra("uid"));
        // UserProfileActivity parses "fromType" as a number: the page name is not passed as one
        assertNull(profile.getStringExtra("fromType"));

        assertEquals("1", opened(() -> Navigator.openFollowList("1")).getStringExtra("type"));
        Intent vip = opened(() -> Navigator.openVip(null, "Me_Acitviy"));
        assertEquals("Me_Acitviy", vip.getStringExtra("sceneType"));
        // A null forUserId must leave the extra out entirely, because a key put with a null value
        // would still count for hasExtra.
        assertTrue(!vip.hasExtra("forUserId"));
        assertEquals("2", opened(() -> Navigator.openVideo("10003", "2", true, "1")).getStringExtra("index"));
        assertEquals("h7", opened(() -> Navigator.openVideoGameRecord("h7")).getStringExtra("history_id"));
        assertEquals("h8", opened(() -> Navigator.openVideoGameFavorite("h8")).getStringExtra("history_id"));
        // These calls take no extras worth checking, so the loop only proves that each started
        // class loads and is an Activity.
        for (Runnable open : new Runnable[]{Navigator::openCardBill, Navigator::openEditProfile, Navigator::startMatch,
                () -> Navigator.openWallet(null, "Me_Acitviy")}) {
            Class<?> type = Class.forName(screen(opened(open)));
            assertTrue(Activity.class.isAssignableFrom(type));
        }
        assertEquals(VIPCenterActivity.class.getName(), screen(opened(() -> Navigator.navigate("vip"))));
        // An unknown route starts nothing. The vip intent above was already taken off the queue,
        // so a null here comes from this call alone.
        Navigator.navigate("nowhere");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void openMainTabBringsTheTabScreenBackOnTheNamedTab() {
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        Intent intent = opened(() -> Navigator.openMainTab("chat"));
        // The flag is all that is checked about how the screen comes back; the next line hands the
        // intent to the existing instance directly.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        main.newIntent(intent);
        // Runs whatever the new intent queued on the main looper, such as a fragment commit,
        // before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof MessageTabFragment);
        // So "chat" selects tab index 3.
        assertEquals(3, main.get().getCurrentTab());
        main.pause().stop().destroy();
    }

    @Test
    public void aReportAsksForAReasonAndReachesTheServer() {
        // A resumed screen is up for the report dialog to appear over.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        MeowApp.getApp().setSession("10001", "token-10001");
        // Counted first because the shared server may already hold reports from other tests; the
        // new report is expected at index before.
        int before = server.state.array("reports").size();
        Navigator.openReport("10002", VideoGameManager.REPORT_SOURCE_PROFILE, null, null);
        // Picks the third listed reason, which the check below compares with index 2 of the same
        // string array.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Polls, since the report reaches the server only after the click returns.
        TestSupport.await(() -> server.state.array("reports").size() == before + 1);
        JsonArray reports = server.state.array("reports");
        String reason = main.get().getResources().getStringArray(R.array.report_reasons)[2];
        assertEquals(reason, reports.get(before).getAsJsonObject().get("reason").getAsString());
        assertEquals("10002", reports.get(before).getAsJsonObject().get("uid").getAsString());
        // Reporting also marks the reported user as forbidden in the local manager.
        assertTrue(ForbiddenUserManager.getSingleton().isForbidden("10002"));
        // undone for the other tests, which share the server and the app's managers
        reports.remove(before);
        ForbiddenUserManager.getSingleton().setStatus("10002", 0);
        main.pause().stop().destroy();
    }
}
