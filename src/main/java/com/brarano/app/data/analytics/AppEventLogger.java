/*
 * Writes each named event, with its value and parameters when given, to the Android log at info
 * level; the context argument is not used.
 */
package com.brarano.app.data.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the app's event-logging service (app events for ads), which cannot be had here:
 * it only writes each event to the log under the tag "AppEventLogger".
 */
public class AppEventLogger {
    private static final String TAG = "AppEventLogger";

    public void logEvent(Context context, String name) {
        Log.i(TAG, name);
    }

    public void logEventWithParams(Context context, String name, Map<String, ?> params) {
        // params is rendered through string concatenation, so a null map prints as null rather
        // than throwing.
        Log.i(TAG, name + " " + params);
    }

    public void logEventWithValue(Context context, String name, String value, Map<String, ?> params) {
        Log.i(TAG, name + " " + value + " " + params);
    }
}
