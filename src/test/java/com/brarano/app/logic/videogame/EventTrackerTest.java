/*
 * A Robolectric test that stores a uid in the "session" preferences, fires three
 * VideoGameEventTracker reports, and checks the log lines that ShadowLog captured under the
 * Analytics, AppEventLogger and Adjust tags for the expected text.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertTrue;

import com.brarano.app.core.MeowApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** VideoGameEventTracker's reports reach the analytics, event-log and attribution services. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private static boolean logged(String tag, String text) {
        // A match is any entry under the tag whose message contains the text anywhere.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void reportsReachTheirServices() {
        // commit() writes at once, so the uid is stored before the tracker runs; the last check
        // expects uid=10001 in the Adjust log.
        MeowApp.getApp().getSharedPreferences("session", 0).edit().putString("uid", "10001").commit();
        VideoGameEventTracker tracker = VideoGameEventTracker.getInstance();
        tracker.reportBuyCard("10003", VideoGameEventTracker.toSceneName("5"), "2", "$1.99");
        assertTrue(logged("Analytics", "Buy_Card $1.99"));
        assertTrue(logged("Analytics", "Scene=Match"));
        tracker.reportSignupBegin(null);
        assertTrue(logged("Analytics", "Click_Signup"));
        assertTrue(logged("AppEventLogger", "SignUp_bigin"));
        tracker.trackAdjustSimple("tok1");
        assertTrue(logged("Adjust", "tok1"));
        assertTrue(logged("Adjust", "uid=10001"));
    }
}
