/*
 * Keeps a count of free translations in the private "translate" preferences file, starting at
 * TRIAL_COUNT, and posts each translated text on the default EventBus. sendTranslated spends one
 * use unless the profile held by UserInfoManager is VIP, then hands translate's output to
 * subscribers as a TranslateResultEvent. isEnabled reads the same counter, while canTranslate only
 * filters recipients and never touches the count.
 */
package com.brarano.app.data.translate;

// Stand-in for the translation service, an outside service that cannot be had here: the text
// comes back as it was sent. Everything around it is the app's own: the free trial of
// TRIAL_COUNT translations, VIP users translating without limit, and the result event.

import android.content.Context;
import android.content.SharedPreferences;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UserInfoManager;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Translates chat text before it is sent. A non-VIP user has TRIAL_COUNT free translations; the
 * one that uses up the trial comes back with tryEnd set, and translation is off after it.
 */
public class TranslateManager {

    /**
     * Also the default of the stored counter, so a user with nothing stored yet starts with 3 uses
     * left.
     */
    public static final int TRIAL_COUNT = 3;

    /**
     * Created lazily under the class lock by getSingleton; it holds no state of its own, because
     * the count lives in SharedPreferences.
     */
    private static TranslateManager instance;

    public static synchronized TranslateManager getSingleton() {
        if (instance == null) {
            instance = new TranslateManager();
        }
        return instance;
    }

    /**
     * On for a VIP user, and for others while the trial lasts.
     */
    public boolean isEnabled() {
        // Example: a non-VIP user with 1 use left is enabled, and is no longer enabled once
        // sendTranslated stores 0. A VIP user stays enabled whatever the counter holds.
        return isVip() || getTrialLeft() > 0;
    }

    /**
     * Whether messages to uid are translated: not to a service account.
     */
    public boolean canTranslate(String uid) {
        // A uid that StringUtils.isEmpty rejects is refused before the service-account check runs.
        return !StringUtils.isEmpty(uid) && !MeowApp.isServiceAccount(uid);
    }

    /**
     * Translates text for targetUid and posts the result as a TranslateResultEvent of the given
     * type. A use of the trial is counted here.
     */
    public void sendTranslated(String targetUid, String text, boolean group, String type) {
        boolean tryEnd = false;
        // Sends by a VIP user leave the counter untouched and never set tryEnd.
        if (!isVip()) {
            // Example with TRIAL_COUNT 3: the first three non-VIP sends store 2, 1 and 0, and only
            // the third sets tryEnd. apply updates the in-memory value at once, so the next
            // getTrialLeft already sees the new count.
            int left = getTrialLeft() - 1;
            prefs().edit().putInt("trial_left", left).apply();
            tryEnd = left <= 0;
        }
        TranslateResultEvent event = new TranslateResultEvent();
        event.type = type;
        event.targetUid = targetUid;
        event.text = translate(text);
        event.tryEnd = tryEnd;
        // Subscribers tell one send from another by type and targetUid.
        EventBus.getDefault().post(event);
    }

    /** The outside service: the stand-in gives the text back as it is. */
    private String translate(String text) {
        return text;
    }

    /**
     * A missing profile counts as not VIP, so until the profile is loaded every send uses up the
     * trial.
     */
    private boolean isVip() {
        UserProfile2 user = UserInfoManager.getSingleton().getMyProfile();
        return user != null && user.isVip();
    }

    private int getTrialLeft() {
        // Read under the key "trial_left"; when nothing has been stored yet, TRIAL_COUNT is
        // returned.
        return prefs().getInt("trial_left", TRIAL_COUNT);
    }

    private SharedPreferences prefs() {
        // Looked up on each call through the application context.
        return MeowApp.getAppContext().getSharedPreferences("translate", Context.MODE_PRIVATE);
    }

    /**
     * The translated text of one sendTranslated call. tryEnd is set on the one that ended the
     * free trial.
     */
    public static class TranslateResultEvent {
        /**
         * Copied from sendTranslated's argument so that a subscriber can tell which send this
         * event answers.
         */
        public String type;
        public String targetUid;
        public String text;
        public boolean tryEnd;
    }
}
