/*
 * Writes messages to the Android log under the tag "Meow" at debug, info or verbose level.
 */
package com.brarano.app.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Meow";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
