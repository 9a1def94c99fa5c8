/*
 * Routes the app's screen openings through static methods. Each builds an Intent on the top
 * activity, or on the application context when none is tracked, and starts it with String extras.
 * The singleton learns the top activity through the lifecycle callbacks registered in attach().
 * Before attach has run, every screen starts from the application context in a new task. Call
 * entry points start a call through VideoGameManager and then show the chat, and banner names are
 * resolved through navigate().
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.chatoo.im.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.manager.analytics.AnalyticsManager;
import com.brarano.app.ui.videogame.FriendsActivity;
import com.brarano.app.ui.videogame.PerfectInfoActivity;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.videogame.VGFeedVideoActivity;
import com.brarano.app.ui.videogame.VideoCardBillActivity;
import com.brarano.app.ui.videogame.VideoCardDetailActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoGameFavoriteDetailActivity;
import com.brarano.app.util.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens with the extras each one reads, and tracks the started activities
 * (MeowApp attaches it to the application's activity lifecycle).
 */
public class Navigator implements Application.ActivityLifecycleCallbacks {

    /** Request code of the country code pick; the picker returns "country", "short_name", "code". */
    public static final int REQUEST_COUNTRY_CODE = 10001;

    /**
     * The single instance whose activity list the static helpers read through getTopActivity().
     */
    private static final Navigator instance = new Navigator();

    /** Started and not yet destroyed activities, the most recently resumed last. */
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static Navigator getInstance() {
        return instance;
    }

    /**
     * Follows the activities of the application from now on; called before each screen's creation.
     */
    public void attach(Application app) {
        // Registering only for a different Application keeps repeated attach calls from adding the
        // callbacks twice, which would add every activity to the list twice.
        if (application != app) {
            application = app;
            activities.clear();
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getTopActivity() {
        // Null when nothing is tracked; callers then fall back to the application context or do
        // nothing.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isCurrentActivity(Activity activity) {
        return activity != null && activity == getTopActivity();
    }

    public boolean isActivityAlive(Activity activity) {
        // True only for a tracked activity that is not finishing, so a screen that has called
        // finish() already counts as gone.
        return activity != null && activities.contains(activity) && !activity.isFinishing();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Appended on creation so a new screen counts as the top even before it resumes.
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Remove then add moves the activity to the end, so the last one resumed is the top; e.g.
        // the list [A, B] becomes [B, A] when A resumes again.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping it here keeps a destroyed screen from being returned as the top or used as a
        // Context.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public static void logEvent(Context context, String name) {
        AnalyticsManager.getInstance().logEvent(context, name);
    }

    // ---------------------------------------------------------------- screens

    public static void openChat(String uid) {
        start(ChatActivity.class, "uid", uid);
    }

    public static void openChat(ChatSession session) {
        // The whole session goes as JSON in the "user" extra; the uid overload sends only the id
        // under "uid".
        start(ChatActivity.class, "user", new Gson().toJson(session));
    }

    public static void openProfile(String uid) {
        openUserProfile(uid);
    }

    public static void openUserProfile(String uid) {
        start(UserProfileActivity.class, "uid", uid);
    }

    /**
     * Opens the profile from the page named by from; only the uid is passed on.
     */
    public static void openUserProfile(String from, String uid) {
        openUserProfile(uid);
    }

    /**
     * "1" lists the users followed, "0" the followers.
     */
    public static void openFollowList(String type) {
        start(FriendsActivity.class, "type", type);
    }

    public static void openVip(String forUserId, String sceneType) {
        start(VIPCenterActivity.class, "forUserId", forUserId, "sceneType", sceneType);
    }

    public static void openWallet(String forUserId, String sceneType) {
        start(VideoCardPayActivity.class, "forUserId", forUserId, "sceneType", sceneType);
    }

    public static void startMatch() {
        start(RandomMatchActivity.class);
    }

    /**
     * The picked country comes back to the current screen's onActivityResult.
     */
    public static void startCountryCode() {
        Activity top = instance.getTopActivity();
        if (top != null) {
            // Started from the Activity itself, not through context(), so the result returns to
            // that screen under REQUEST_COUNTRY_CODE; with no tracked activity nothing opens.
            top.startActivityForResult(intent(top, CountryCodeActivity.class), REQUEST_COUNTRY_CODE);
        }
    }

    /**
     * Brings the tab screen back to the front and checks the named tab ("chat" is the message
     * tab); MainTabActivity reads the index from the "tab" extra.
     */
    public static void openMainTab(String tab) {
        Context context = context();
        Intent intent = intent(context, MainTabActivity.class);
        // With both flags, an existing MainTabActivity in the task is brought forward, the screens
        // above it finish, and it receives this Intent in onNewIntent instead of being created
        // again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tab", tabIndex(tab));
        context.startActivity(intent);
    }

    /**
     * The index of MainTabActivity.TabSelectEvent (0 match, 1 discover, 2 call log, 3 message,
     * 4 me), or -1.
     */
    private static int tabIndex(String tab) {
        if ("match".equals(tab)) {
            return 0;
        } else if ("discover".equals(tab)) {
            return 1;
        } else if ("calllog".equals(tab)) {
            return 2;
        } else if ("chat".equals(tab) || "message".equals(tab)) {
            return 3;
        } else if ("me".equals(tab)) {
            return 4;
        }
        // e.g. "message" and "chat" both give 3; null or any other name matches nothing and gives
        // -1.
        return -1;
    }

    /**
     * Plays the user's videos from the given index (a String, as the feed reads it).
     */
    public static void openVideo(String uid, String index, boolean autoPlay, String type) {
        // The extras are uid, index and type, all Strings, and a null one is left out by start().
        start(VGFeedVideoActivity.class, "uid", uid, "index", index, "type", type);
    }

    public static void openPrivateVideo(String uid, String index, String type, boolean autoPlay) {
        openVideo(uid, index, autoPlay, type);
    }

    public static void openPrivateVideo(String albumId, String type) {
        // The album id goes into the uid extra, and playback starts at index "0".
        openPrivateVideo(albumId, "0", type, false);
    }

    public static void openVideoGameRecord(String historyId) {
        start(VideoCardDetailActivity.class, "history_id", historyId);
    }

    public static void openVideoGameFavorite(String historyId) {
        start(VideoGameFavoriteDetailActivity.class, "history_id", historyId);
    }

    public static void openCardBill() {
        start(VideoCardBillActivity.class);
    }

    public static void openEditProfile() {
        start(PerfectInfoActivity.class);
    }

    /**
     * The settings the app has are the system's settings page of the app.
     */
    public static void openSetting(String tag) {
        PermissionChecker.openSettings(context());
    }

    /**
     * Password reset by e-mail: hands over to the mail app.
     */
    public static void startEmailFindPassword() {
        // ACTION_SENDTO with a bare mailto: Uri is answered only by apps that handle mail; no
        // recipient is filled in, so the user enters one.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, MeowApp.getAppContext().getString(R.string.find_password_mail_subject));
        // Needed because the application context, not an activity, starts it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MeowApp.getAppContext().startActivity(intent);
    }

    /**
     * Opens the screen a jumpui names (of banners): "vip", "wallet", "match", or a tab.
     */
    public static void navigate(String jumpui) {
        if ("vip".equals(jumpui)) {
            // A null forUserId is left out of the Intent, so the VIP screen gets only sceneType
            // "banner".
            openVip(null, "banner");
        } else if ("wallet".equals(jumpui)) {
            openWallet(null, "banner");
        } else if ("match".equals(jumpui)) {
            startMatch();
        } else if (tabIndex(jumpui) >= 0) {
            openMainTab(jumpui);
        }
    }

    /**
     * Asks for a reason and reports the user (with the reported message, if any).
     */
    public static void openReport(final String uid, final String source, final String type, final String msgId) {
        Activity top = instance.getTopActivity();
        // The dialog needs an activity window, so with no tracked activity the report is dropped.
        if (top == null) {
            return;
        }
        final String[] reasons = top.getResources().getStringArray(R.array.report_reasons);
        new AlertDialog.Builder(top)
                .setTitle(R.string.report_reason_title)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the chosen reason's text as shown in the list, not its index.
                        VideoGameManager.getSingleton().reportCall(uid, reasons[which], source, type, msgId);
                    }
                })
                .show();
    }

    // ---------------------------------------------------------------- calls

    /**
     * Calls the user from the page named by from, then shows the chat with the callee.
     */
    public static void openCall(String from, String uid, int fromType) {
        // The call is requested before the chat screen opens, so the chat appears after the call
        // has started.
        VideoGameManager.getSingleton().startCall(uid, fromType);
        openChat(uid);
    }

    public static void openScanPage(String from, String uid, int fromType) {
        openCall(from, uid, fromType);
    }

    public static void startVideoCall(String from, String uid, int fromType) {
        openCall(from, uid, fromType);
    }

    /**
     * Shows the chat with a caller whose call is answered (the answer itself goes through
     * VideoCallManager).
     */
    public static void startChat(String from, String uid, int fromType) {
        openChat(uid);
    }

    /**
     * Opens the named page for the current call: "chat" is the chat with the user called.
     */
    public static void open(String page, int fromType) {
        // Nothing opens when no target user is set or the page is not "chat".
        UserProfile2 target = VideoGameManager.getSingleton().getTargetUser();
        if ("chat".equals(page) && target != null) {
            openChat(target.getUId());
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Context context() {
        Activity top = instance.getTopActivity();
        // An activity context is preferred so new screens join its task; the fallback needs the
        // new-task flag that intent() adds.
        return top != null ? top : MeowApp.getAppContext();
    }

    private static Intent intent(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Starts the screen with the given String extras (name, value pairs).
     */
    private static void start(Class<?> screen, String... extras) {
        Context context = context();
        Intent intent = intent(context, screen);
        // Walks name, value pairs. The test i + 1 < length stops before an unpaired last name, so
        // ("uid") alone adds nothing and ("uid", "7", "type") adds only uid.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            // A screen keeps its default for an extra not given.
            if (extras[i + 1] != null) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        context.startActivity(intent);
    }
}
