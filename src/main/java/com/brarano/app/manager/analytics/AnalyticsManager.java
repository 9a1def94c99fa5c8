/*
 * Records analytics events by writing one info line per call to the Android log under the tag
 * "Analytics". The Context arguments are ignored and nothing is sent anywhere. All callers share
 * the single instance from getInstance.
 */
package com.brarano.app.manager.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the app's analytics service (event statistics), which cannot be had here: it only
 * writes each event to the log under the tag "Analytics".
 */
public class AnalyticsManager {
    private static final String TAG = "Analytics";
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void logEvent(Context context, String name) {
        Log.i(TAG, name);
    }

    public void logEventWithParams(Context context, String name, Map<String, ?> params) {
        // The params are printed through the map's toString, so a name "share" with a HashMap
        // holding to=1 logs "share {to=1}".
        Log.i(TAG, name + " " + params);
    }

    public void logEventWithValue(Context context, String name, String value, Map<String, ?> params) {
        Log.i(TAG, name + " " + value + " " + params);
    }

    public void onSignup(String channel) {
        Log.i(TAG, "signup " + channel);
    }

    public void trackGame(String gameId) {
        Log.i(TAG, "game " + gameId);
    }
}
