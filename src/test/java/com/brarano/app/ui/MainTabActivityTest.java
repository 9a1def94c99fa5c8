/*
 * Robolectric tests of MainTabActivity: the stored starting tab, switching tabs over EventBus, the
 * unread-message badge, the sign-up prompt, restoring a session, the version-update offer, the
 * permission prompts, incoming call invites, the back key, and recreation. Before each test, setUp
 * drops the push connection and resets by reflection the permission flag and
 * VersionUpdateManager's checked flag, so every launch behaves like the first in a new process.
 * launch() records each controller so tearDown can destroy it and keep it from answering events of
 * later tests. signIn waits for the user to go offline on the server and then back online, which
 * shows that the push connection came up with the new session. Dialog lookups scan ShadowDialog's
 * shown list from newest to oldest, because earlier tests' dialogs remain in it.
 */
package com.brarano.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarano.app.TestSupport;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.ChatManager;
import com.brarano.app.logic.videogame.GameCoinsManager;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.manager.VersionUpdateManager;
import com.brarano.app.net.RequestDispatcher;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.ui.main.CallLogFragment;
import com.brarano.app.ui.main.FindFragment;
import com.brarano.app.ui.main.MatchNativeFragment;
import com.brarano.app.ui.main.MeFragment;
import com.brarano.app.ui.main.MessageTabFragment;
import com.brarano.app.ui.widget.RedDotRadioButton;
import com.brarano.stub.StubServer;
import com.chatoo.im.R;
import com.google.gson.JsonObject;
import com.skyfishjy.library.RippleBackground;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** MainTabActivity's jobs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    /**
     * The user id every test signs in with; it is also the id read back from the server and from
     * profile events.
     */
    private static final String ME = "10001";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Drops any push connection left by an earlier test, so that signIn's wait for the user to
        // be offline can be met.
        RequestDispatcher.getInstance().disconnectPush();
        // once per process in the app; each test starts as a fresh process would
        ReflectionHelpers.setStaticField(MainTabActivity.class, "permissionsChecked", false);
        ReflectionHelpers.setField(VersionUpdateManager.getSingleton(), "checked", false);
    }

    private void signIn() {
        // Waiting for offline first ensures the online check below sees a connection made with
        // this session, not an older one.
        TestSupport.await(() -> !server.isOnline(ME));
        MeowApp.getApp().setSession(ME, "token-" + ME);
        TestSupport.await(() -> server.isOnline(ME));
    }

    private final List<ActivityController<MainTabActivity>> launched = new ArrayList<>();

    private MainTabActivity launch() {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        launched.add(controller);
        // Runs work posted during start-up, such as fragment transactions and dialogs, before the
        // test looks at the screen.
        idle();
        return controller.get();
    }

    /** Ends the screens, which leave EventBus, so that they do not answer the next tests' events. */
    @After
    public void tearDown() {
        for (ActivityController<MainTabActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The tab fragments on screen. */
    private static List<Fragment> shown(MainTabActivity main) {
        // Keeps only fragments that are added, not hidden and placed in a container; a fragment
        // with id 0 is in no container, so it is not counted as a tab page.
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() != 0) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Fails unless exactly one tab page is shown, it has the given type, it sits in the given
     * container, and its user-visible hint is true; returns that page.
     */
    private static Fragment onlyShown(MainTabActivity main, Class<?> type, int containerId) {
        List<Fragment> list = shown(main);
        assertEquals(1, list.size());
        assertTrue(type.isInstance(list.get(0)));
        assertEquals(containerId, list.get(0).getId());
        assertTrue(list.get(0).getUserVisibleHint());
        return list.get(0);
    }

    private static void selectTab(int index) {
        // Tabs change through the activity's EventBus subscriber, and idling lets that handler's
        // fragment work finish.
        EventBus.getDefault().post(new MainTabActivity.TabSelectEvent(index));
        idle();
    }

    @Test
    public void theStoredTabOpensFirstAndTabsSwitchWithTheCallLogOverTheBottomBar() {
        // The stored tab is committed synchronously before launch so the activity reads 3 when it
        // starts, which opens the message tab.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit().putInt("default_tab", 3).commit();
        MainTabActivity main = launch();
        onlyShown(main, MessageTabFragment.class, R.id.container);

        selectTab(2);
        // Index 2 puts the call log into its own container, which covers the bottom bar; the bar
        // becomes INVISIBLE rather than GONE.
        Fragment callLog = onlyShown(main, CallLogFragment.class, R.id.clipCcontainer);
        assertEquals(View.VISIBLE, main.findViewById(R.id.clipCcontainer).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rlBottom).getVisibility());

        selectTab(0);
        onlyShown(main, MatchNativeFragment.class, R.id.container);
        // shown before its view existed, the match tab still starts its ripple
        assertTrue(((RippleBackground) main.findViewById(R.id.rippleBackground)).isRippleAnimationRunning());
        assertEquals(View.GONE, main.findViewById(R.id.clipCcontainer).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottom).getVisibility());
        // Leaving the call log clears its user-visible hint, and its container goes back to GONE.
        assertFalse(callLog.getUserVisibleHint());

        // a tap on the bar does the same
        main.findViewById(R.id.rb_me).performClick();
        idle();
        onlyShown(main, MeFragment.class, R.id.container);
    }

    @Test
    public void aStoredTabOutOfRangeOpensDiscover() {
        // A stored index of 7 is out of range; the activity opens FindFragment and reports tab 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit().putInt("default_tab", 7).commit();
        MainTabActivity main = launch();
        onlyShown(main, FindFragment.class, R.id.container);
        assertEquals(0, main.getCurrentTab());
    }

    @Test
    public void theMessageBadgeFollowsTheUnreadCountOnEachUpdateBroadcast() throws Exception {
        signIn();
        MainTabActivity main = launch();
        RedDotRadioButton badge = main.findViewById(R.id.rb_message);
        assertNull(badge.getRedDotText());

        // One incoming message makes the unread count 1, which the badge shows as "1"; marking the
        // chat read removes the text altogether instead of showing 0.
        ChatTest.peerSends("10002", ME, 20, "hi", null);
        TestSupport.await(() -> "1".equals(badge.getRedDotText()));

        ChatManager.getInstance().markRead("10002");
        idle();
        assertNull(badge.getRedDotText());
    }

    @Test
    public void aNewUserIsAskedToSignUp() {
        // No session is set, so the sign-up prompt is shown, and its button opens SignUpActivity.
        MainTabActivity main = launch();
        Dialog prompt = latestWith(R.id.btnLoginTipSignUp);
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.btnLoginTipSignUp).performClick();
        assertEquals("com.brarano.app.ui.SignUpActivity", nextStarted().getComponent().getClassName());
        // no update check or permission request before sign-up
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void theSessionIsKeptForTheNextStart() {
        signIn();
        // the next start of the app: the process has only what MeowApp kept
        RequestDispatcher.getInstance().disconnectPush();
        RequestDispatcher.getInstance().setSession(null, null);
        TestSupport.await(() -> !server.isOnline(ME));
        RuntimeEnvironment.getApplication().onCreate();
        // Coming back online shows that onCreate reconnected with the stored session.
        TestSupport.await(() -> server.isOnline(ME));

        TestSupport.Events<UserInfoManager.UserInfoEvent> profiles = new TestSupport.Events<>(UserInfoManager.UserInfoEvent.class);
        launch();
        // Waits for the profile event of type 81 for this user, after which the current user's
        // nickname is the server's value and no sign-up prompt was shown.
        profiles.await(e -> e.getType() == 81 && ME.equals(e.userId));
        profiles.stop();
        assertNull(latestWith(R.id.btnLoginTipSignUp));
        assertEquals("Lina", MeowApp.getCurrentUser().getNickName());
    }

    @Test
    public void afterLoginTheNewVersionIsOfferedAndUpdateOpensItsDownload() {
        MainTabActivity main = launch();
        Dialog prompt = latestWith(R.id.btnLoginTipSignUp);
        TestSupport.Events<VersionUpdateManager.VersionUpdateEvent> updates = new TestSupport.Events<>(VersionUpdateManager.VersionUpdateEvent.class);

        // signed up: the profile saved (UserInfoEvent 20, result 0) tells the main screen
        signIn();
        UserInfoManager.UserInfoEvent saved = new UserInfoManager.UserInfoEvent();
        saved.setType(20);
        saved.setResult(0);
        EventBus.getDefault().post(saved);
        // Handling the saved-profile event dismisses the prompt during the post itself, with no
        // looper run needed.
        assertFalse(prompt.isShowing());

        // The first VersionUpdateEvent after sign-in carries the server's newer version and its
        // download URL.
        VersionUpdateManager.VersionUpdateEvent update = updates.await(e -> true);
        updates.stop();
        assertEquals("https://example.org/meow/meow-1.1.apk", update.downloadUrl);
        idle();
        AlertDialog dialog = null;
        // Keeps the last AlertDialog that is not a PermissionDialog, which is the update offer;
        // its title is built from the version name.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof PermissionDialog)) {
                dialog = (AlertDialog) d;
            }
        }
        assertEquals(main.getString(R.string.update_title, "1.1"), shadowOf(dialog).getTitle().toString());
        assertEquals("Faster matches and clearer calls.", shadowOf(dialog).getMessage().toString());

        // each resume refreshes the profile, whose arrival runs the post-login setup again
        TestSupport.Events<UserInfoManager.UserInfoEvent> profiles = new TestSupport.Events<>(UserInfoManager.UserInfoEvent.class);
        // Two pause-resume cycles each refresh the profile, and each arrival runs the post-login
        // setup again.
        launched.get(0).pause().resume().pause().resume();
        TestSupport.await(() -> profiles.list.size() >= 2);
        profiles.stop();
        // requests are answered in order: once this later one is back, so is any new check
        TestSupport.Events<GameCoinsManager.CoinsResult> coins = new TestSupport.Events<>(GameCoinsManager.CoinsResult.class);
        GameCoinsManager.getInstance().requestCoins(0);
        coins.await(e -> e.getType() == 164);
        coins.stop();
        // Even after those reruns only one update offer has been shown, so the check is made once
        // per process.
        int offers = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof PermissionDialog)) {
                offers++;
            }
        }
        assertEquals(1, offers);

        // Accepting the offer starts ACTION_VIEW with the download URL as its data.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(update.downloadUrl, download.getDataString());
    }

    @Test
    public void noUpdateIsOfferedWhenTheServerHasNoNewerVersion() {
        // The server's version is set to code 1 so it is not newer; the finally block restores
        // code 2 and name 1.1, which the other update test expects.
        JsonObject version = server.state.object("appVersion");
        version.addProperty("versionCode", 1);
        version.addProperty("versionName", "1.0-same");
        TestSupport.Events<VersionUpdateManager.VersionUpdateEvent> updates = new TestSupport.Events<>(VersionUpdateManager.VersionUpdateEvent.class);
        TestSupport.Events<GameCoinsManager.CoinsResult> coins = new TestSupport.Events<>(GameCoinsManager.CoinsResult.class);
        try {
            VersionUpdateManager.getSingleton().checkUpdate();
            // requests are answered in order: once this later one is back, so is the check
            GameCoinsManager.getInstance().requestCoins(0);
            coins.await(e -> e.getType() == 164);
            // No event may carry the name 1.0-same; an empty list passes too, because no offer is
            // the expected outcome.
            for (VersionUpdateManager.VersionUpdateEvent e : updates.list) {
                assertFalse("1.0-same".equals(e.versionName));
            }
        } finally {
            updates.stop();
            coins.stop();
            version.addProperty("versionCode", 2);
            version.addProperty("versionName", "1.1");
        }
    }

    @Test
    public void cameraAndMicrophoneAreAskedThenTheSettingsAndTheSpecialPermission() {
        signIn();
        TestSupport.Events<UserInfoManager.UserInfoEvent> profiles = new TestSupport.Events<>(UserInfoManager.UserInfoEvent.class);
        MainTabActivity main = launch();
        profiles.await(e -> e.getType() == 81 && ME.equals(e.userId));
        profiles.stop();
        idle();
        assertNull("a user who is not identity-checked is not asked", shadowOf(main).getLastRequestedPermission());
        synchronized (server.state) {
            // Marks the user as identity-checked on the server, which makes the permission request
            // follow; the finally block removes the mark again.
            server.state.user(ME).addProperty("identityStatus", 1);
        }
        try {
            cameraAndMicrophoneAreAskedOnResume(main);
        } finally {
            synchronized (server.state) {
                server.state.user(ME).remove("identityStatus");
            }
        }
    }

    /** The user went through the identity check: the tab screen's resume brings that in. */
    private void cameraAndMicrophoneAreAskedOnResume(MainTabActivity main) {
        // A resume refreshes the profile, and the request comes only after that reply, so the main
        // looper is run repeatedly for up to five seconds until a request appears.
        launched.get(0).pause().resume();
        ShadowActivity.PermissionsRequest request = null;
        for (long end = System.currentTimeMillis() + 5000; request == null && System.currentTimeMillis() < end; ) {
            idle();
            request = shadowOf(main).getLastRequestedPermission();
        }
        // Both permissions are requested together, and both are denied in a single result.
        assertEquals(2, request.requestedPermissions.length);

        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // After the denial, a PermissionDialog shows the camera and audio hint; its positive
        // button opens this app's details page in Settings.
        PermissionDialog ask = latestPermissionDialog();
        TextView hint = ask.findViewById(android.R.id.message);
        assertTrue(hint.isShown());
        assertEquals(main.getString(R.string.perm_camera_audio_hint), hint.getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // granted in the settings: the next check asks for the special permission instead
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UserInfoManager.getSingleton().refreshUserInfo();
        TestSupport.await(() -> latestPermissionDialog() != ask);
        PermissionDialog special = latestPermissionDialog();
        assertFalse(ask.isShowing());
        assertEquals(main.getString(R.string.perm_special_hint), shadowOf(special).getMessage().toString());
        special.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The special permission's positive button opens the overlay permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** The latest dialog shown that holds the view (replies of earlier tests may show others). */
    private static Dialog latestWith(int viewId) {
        // Returns null when no shown dialog holds the view, which tests use to assert that a
        // prompt never appeared.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static PermissionDialog latestPermissionDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof PermissionDialog) {
                return (PermissionDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** A call offered as the server pushes it (168). */
    private static void callPushed(String from) {
        // Builds the push message with cmd 168 and the caller's uid, nickname and gid, and feeds
        // it to the dispatcher as if it came over the socket.
        RequestDispatcher.getInstance().reciveWSMessage("{\"cmd\":168,\"data\":{\"uId\":\"" + from + "\",\"nickName\":\"Aiko\",\"gid\":\"g-" + from + "\"}}");
    }

    @Test
    public void anIncomingCallIsOfferedOnlyToASignedInUserAndRefuseClosesIt() {
        // Signed out, the call event still arrives but no invite is shown; cancelCall clears that
        // call before the signed-in case.
        TestSupport.Events<VideoCallManager.CallEvent> calls = new TestSupport.Events<>(VideoCallManager.CallEvent.class);
        launch();
        callPushed("10003");
        calls.await(e -> e.getType() == 168);
        assertNull(latestWith(R.id.tvInviteName));
        VideoCallManager.getInstance().cancelCall();

        signIn();
        callPushed("10003");
        // The second call event arrives after sign-in, and this time the invite shows the pushed
        // nickname.
        TestSupport.await(() -> calls.list.size() == 2);
        Dialog invite = latestWith(R.id.tvInviteName);
        assertTrue(invite.isShowing());
        assertEquals("Aiko", ((TextView) invite.findViewById(R.id.tvInviteName)).getText().toString());
        // Refusing closes the invite and leaves no incoming calls in VideoCallManager.
        invite.findViewById(R.id.btnInviteRefuse).performClick();
        assertFalse(invite.isShowing());
        assertEquals(0, VideoCallManager.getInstance().getIncomingCalls().length);
        calls.stop();
    }

    @Test
    public void backSendsTheAppToTheBackground() {
        MainTabActivity main = launch();
        // Drains a start left from launch, so the next intent read is the one started by back.
        nextStarted();
        // Back starts the home screen and keeps the activity alive instead of finishing it.
        main.onBackPressed();
        Intent home = nextStarted();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void recreationReusesTheSavedTabFragments() {
        // Built as launch() does, but the controller is kept here for recreate().
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        launched.add(controller);
        idle();
        selectTab(4);
        onlyShown(controller.get(), MeFragment.class, R.id.container);

        // Recreation restores the fragments saved in the state, and the activity must reuse them.
        controller.recreate();
        idle();
        MainTabActivity main = controller.get();
        // the tab the user was on is back, and no tab page was added twice
        onlyShown(main, MeFragment.class, R.id.container);
        selectTab(1);
        onlyShown(main, FindFragment.class, R.id.container);
        selectTab(4);
        onlyShown(main, MeFragment.class, R.id.container);
        // After visiting Me and Discover the manager holds just those two fragments, which shows
        // that no tab page was added a second time.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }
}
