/*
 * Exercises calls between the signed-in user 10002 and other stub users, through the app's
 * managers, its push socket and the stub server. Before each test, the push channel reopens, the
 * server's call records are marked ended and the managers drop any game or offer, so each test
 * starts with no room and no call. Other users act only through plain HTTP posts with a uid
 * header. Results are read from manager events collected by TestSupport.Events or from copies of
 * the server's call records. Activities opened through open are torn down after each test.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.UserListManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.protocol.call.CallMessages;
import com.brarano.app.ui.main.CallLogFragment;
import com.brarano.app.ui.videogame.GameCallingActivity;
import com.brarano.stub.StubServer;
import com.chatoo.im.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * The local user for every test; users 10001 and 10003 act only through post.
     */
    private static final String ME = "10002";
    private StubServer server;
    /**
     * Controllers of activities opened by a test, kept for teardown; activities only started as
     * intents are not in this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() {
        server = TestSupport.server();
        // Closing the channel first makes setSession below open a new connection, so the online
        // wait and the room status result belong to this test.
        RequestDispatcher.getInstance().disconnectPush();
        synchronized (server.state) {
            // the calls of other tests are over: no room waits for the user when the socket opens
            for (JsonElement call : server.state.array("callRecords")) call.getAsJsonObject().addProperty("endType", "ended");
        }
        // Listening starts before setSession, so the result that follows the connection cannot be
        // missed.
        TestSupport.Events<VideoGameManager.ResultEvent> connected = new TestSupport.Events<>(VideoGameManager.ResultEvent.class);
        MeowApp.getApp().setSession(ME, "token-" + ME);
        TestSupport.await(() -> server.isOnline(ME));
        // the socket's room status request goes before the requests of the test
        connected.await(e -> e.getType() == 132);
        connected.stop();
        // The game manager is a singleton shared across tests, so any game it still holds is left
        // before the test starts.
        VideoGameManager.getSingleton().leaveGame(null);
        // offers left from the calls of other tests
        VideoCallManager.getInstance().cancelCall();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Skips controllers already destroyed, so no activity goes through its teardown twice.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    /**
     * setup creates, starts and resumes the activity; the controller is recorded for closeScreens.
     */
    private <T extends android.app.Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen;
    }

    /** Another user's request, as their app would send it. */
    private static JsonObject post(String uid, String path, String body) throws Exception {
        // The base address comes from a system property, and the uid header names the acting user.
        // An error status makes getInputStream throw, so a refused request fails the test instead
        // of returning a body.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("meow.api.base") + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("uid", uid);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Searches under the state's lock and returns a deep copy, so callers read a snapshot while
     * the server keeps changing the record; returns null when no record has this gid.
     */
    private JsonObject record(String gid) {
        synchronized (server.state) {
            for (JsonElement e : server.state.array("callRecords")) {
                if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** The call invite among the dialogs shown (the main tab may show others, e.g. the permission prompt). */
    private static Dialog inviteDialog() {
        // Scans every dialog shown so far, not just the latest, and returns the first one still
        // showing that contains the invite name view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tvInviteName) != null) return d;
        }
        return null;
    }

    /**
     * Reads the invite screen's countdown label as shown, prefix included.
     */
    private static String timer(GameCallingActivity a) {
        return ((TextView) a.findViewById(R.id.tvAcceptTimer)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anIncomingCallIsOfferedOnTheMainTabAndAnsweredOrRefused() throws Exception {
        open(MainTabActivity.class);
        TestSupport.Events<VideoCallManager.CallEvent> calls = new TestSupport.Events<>(VideoCallManager.CallEvent.class);
        // The caller's start request returns the gid that later identifies the server's record.
        String gid = post("10001", "call/start", "{\"tid\":\"" + ME + "\",\"fid\":\"10001\"}").getAsJsonObject("data").get("gid").getAsString();
        calls.await(e -> e.getType() == 168);
        assertEquals("10001", VideoCallManager.getInstance().getIncomingCalls()[0].getUId());
        Dialog invite = inviteDialog();
        assertTrue(invite.isShowing());
        assertEquals("Lina", ((TextView) invite.findViewById(R.id.tvInviteName)).getText().toString());

        click(invite.findViewById(R.id.btnInviteAnswer));
        // The chat is started from the application context, so its intent is read from the
        // application's shadow.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("uid"));
        TestSupport.await(() -> record(gid).has("endType"));
        assertEquals("accepted", record(gid).get("endType").getAsString());
        assertEquals(0, VideoCallManager.getInstance().getIncomingCalls().length);
        // The hang-up is sent only once the manager reports busy; the record then moves from
        // accepted to ended.
        TestSupport.await(() -> VideoCallManager.getInstance().isBusy());
        VideoGameManager.getSingleton().hangUp("10001", gid);
        TestSupport.await(() -> "ended".equals(record(gid).get("endType").getAsString()));

        // a second call, refused: hung up
        String gid2 = post("10003", "call/start", "{\"tid\":\"" + ME + "\",\"fid\":\"10003\"}").getAsJsonObject("data").get("gid").getAsString();
        // Two collected call events mean the second offer has arrived before its refuse button is
        // looked up.
        TestSupport.await(() -> calls.list.size() == 2);
        click(inviteDialog().findViewById(R.id.btnInviteRefuse));
        TestSupport.await(() -> record(gid2).has("endType"));
        // A refusal is stored with the same end type as a hang-up.
        assertEquals("ended", record(gid2).get("endType").getAsString());
        calls.stop();
    }

    /**
     * The user calls the local user while they are offline; when the app starts and its socket
     * connects, the room the server keeps for the call makes the game invite, kept until the main
     * screen is up and its delayed task has run.
     */
    private String invitedBy(String uid) throws Exception {
        // The profile is loaded and its result awaited while still online; then the socket closes
        // and the test waits until the server sees the user offline.
        TestSupport.Events<UserInfoManager.UserInfoEvent> profiles = new TestSupport.Events<>(UserInfoManager.UserInfoEvent.class);
        UserInfoManager.getSingleton().refreshUserInfo();
        profiles.await(e -> e.getType() == 81 && ME.equals(e.userId));
        profiles.stop();
        RequestDispatcher.getInstance().disconnectPush();
        TestSupport.await(() -> !server.isOnline(ME));
        String gid = post(uid, "call/start", "{\"tid\":\"" + ME + "\",\"fid\":\"" + uid + "\"}").getAsJsonObject("data").get("gid").getAsString();
        TestSupport.Events<VideoGameManager.CallEvent> notices = new TestSupport.Events<>(VideoGameManager.CallEvent.class);
        // Running the application's onCreate again starts the app afresh; the kept room then puts
        // the game manager in progress.
        RuntimeEnvironment.getApplication().onCreate();
        TestSupport.await(() -> VideoGameManager.getSingleton().isInProgress());
        open(MainTabActivity.class);
        // No notice is posted when the main screen comes up; one second of virtual time runs the
        // delayed task, and the notice follows.
        assertTrue(notices.list.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        notices.await(e -> e.getType() == 1);
        notices.stop();
        return gid;
    }

    @Test
    public void theGameInviteScreenShowsTheInviterCountsDownAndAccepts() throws Exception {
        invitedBy("10003");
        int opened = 0;
        // Drains every start the application recorded, counting only the invite screen, so a
        // second start of it would make the count 2.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (GameCallingActivity.class.getName().equals(started.getComponent().getClassName())) opened++;
        }
        assertEquals("one room opens the invite screen once", 1, opened);
        // The inviter's profile may load after the room, so the screen is opened only once the
        // level is known and its level label can be filled.
        TestSupport.await(() -> VideoGameManager.getSingleton().getInviter().getLvNum() == 4);
        GameCallingActivity a = open(GameCallingActivity.class).get();
        assertEquals("Aiko", ((TextView) a.findViewById(R.id.tvNameCalling)).getText().toString());
        assertEquals("lv4", ((TextView) a.findViewById(R.id.tvLevelCalling)).getText().toString());
        assertEquals(a.getString(R.string.who_invite_you_play_game, "Aiko"), ((TextView) a.findViewById(R.id.tvDescCalling)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = timer(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The timer text has a two-character prefix before the seconds, and three seconds of
        // virtual time lower the number by exactly 3, for example from 27 to 24.
        assertEquals(Integer.parseInt(shown.substring(2)) - 3, Integer.parseInt(timer(a).substring(2)));

        TestSupport.Events<VideoGameManager.ResultEvent> results = new TestSupport.Events<>(VideoGameManager.ResultEvent.class);
        // The bottom-right button accepts; success is the awaited result type with result 0, after
        // which the screen is finishing.
        click(a.findViewById(R.id.ivBottomRightCalling));
        results.await(e -> e.getType() == 95 && e.getResult() == 0);
        assertTrue(a.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        results.stop();
    }

    @Test
    public void theGameInviteScreenClosesWhenTheCallerHangsUpOrWhenRefused() throws Exception {
        String gid = invitedBy("10001");
        ActivityController<GameCallingActivity> first = open(GameCallingActivity.class);
        post("10001", "call/hangup", "{\"gid\":\"" + gid + "\",\"fid\":\"" + ME + "\"}");
        TestSupport.await(() -> first.get().isFinishing());

        // A second screen is opened on the same offline invite, and its left button finishes it
        // synchronously.
        GameCallingActivity second = open(GameCallingActivity.class).get();
        click(second.findViewById(R.id.ivLeftCalling));
        assertTrue(second.isFinishing());
    }

    @Test
    public void anOutgoingCallGoesThroughTheServerToTheCallee() throws Exception {
        TestSupport.Events<VideoGameManager.ResultEvent> results = new TestSupport.Events<>(VideoGameManager.ResultEvent.class);
        TestSupport.Events<VideoGameManager.TimerEvent> ticks = new TestSupport.Events<>(VideoGameManager.TimerEvent.class);
        Navigator.openCall("scan", "10001", 1);
        VideoGameManager.ResultEvent started = results.await(e -> e.getType() == 85);
        assertEquals(0, started.getResult());
        // The start result carries a CallInfo whose game id is the gid of the server's record.
        String gid = ((CallMessages.CallInfo) started.getData()).getGameId();
        assertEquals(ME, record(gid).get("fid").getAsString());
        assertEquals("10001", record(gid).get("tid").getAsString());
        synchronized (server.state) {
            // The callee has no socket, so the offer is the last entry of their offline queue; it
            // is read under the lock because the server may still be appending.
            JsonObject kept = server.state.offline("10001").get(server.state.offline("10001").size() - 1).getAsJsonObject();
            assertEquals(168, kept.get("cmd").getAsInt());
            assertEquals(gid, kept.getAsJsonObject("data").get("gid").getAsString());
        }
        assertTrue(VideoGameManager.getSingleton().isInProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ticks.list.size() > 0);
        assertEquals(ChatActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Leaves the game, so the singleton holds no call when the next test's setup runs.
        VideoGameManager.getSingleton().leaveGame(gid);
        results.stop();
        ticks.stop();
    }

    @Test
    public void theCallLogListsTheCallsBehindTheVipMask() throws Exception {
        // A new call from 10003 makes that user the newest entry, which is why index 0 is checked.
        String gid = post("10003", "call/start", "{\"tid\":\"" + ME + "\",\"fid\":\"10003\"}").getAsJsonObject("data").get("gid").getAsString();
        FragmentActivity host = open(FragmentActivity.class).get();
        CallLogFragment log = new CallLogFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, log).commitNow();
        View v = log.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.llMaskNoVip).getVisibility());
        // getList returns null until the list has been fetched, so the test polls for it.
        TestSupport.await(() -> UserListManager.getSingleton().getList(5) != null);
        List<UserProfile2> all = UserListManager.getSingleton().getList(5);
        assertEquals("10003", all.get(0).getUId());

        click(v.findViewById(R.id.radio_match));
        assertNotNull(log.getChildFragmentManager().findFragmentByTag("MatchesFragment"));

        click(v.findViewById(R.id.llMaskNoVip));
        assertEquals(View.VISIBLE, v.findViewById(R.id.flVip).getVisibility());
        click(v.findViewById(R.id.btnVipClose));
        assertEquals(View.GONE, v.findViewById(R.id.flVip).getVisibility());
    }
}
