/*
 * Posts a callback to a main-looper handler after a delay, so it runs on the main thread with no
 * arguments.
 */
package com.brarano.app.util;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.util.callback.TaskCallback;

/** Runs callbacks later on the main thread. */
public class TaskScheduler {
    /**
     * A single handler shared by all calls, so callers on any thread get delivery on the main
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(long delayMillis, final TaskCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onCallback();
            }
        }, delayMillis);
    }
}
