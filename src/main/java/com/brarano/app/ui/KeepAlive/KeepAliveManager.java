/*
 * Runs a self-repeating task on the main thread. start() schedules it once. Each run asks
 * RequestDispatcher to connect the push channel when a user id is set, then schedules itself
 * again. The single instance and its started flag mean only one chain of runs exists.
 */
package com.brarano.app.ui.KeepAlive;

import android.os.Handler;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.brarano.app.net.RequestDispatcher;

/**
 * Keeps the signed-in user reachable while the app runs: every half minute the push channel is
 * opened again if it has closed.
 */
public class KeepAliveManager {
    private static final long PERIOD_MS = 30000L;
    private static final KeepAliveManager instance = new KeepAliveManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable keepAlive = new Runnable() {
        @Override
        public void run() {
            if (MeowApp.getApp().getUid() != null) {
                RequestDispatcher.getInstance().connectPush();
            }
            // Rescheduled even when no user is signed in, so the chain keeps going and picks up a
            // user who signs in before a later tick.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public static KeepAliveManager getInstance() {
        return instance;
    }

    /** Starts once; later calls do nothing. */
    public void start() {
        if (!started) {
            started = true;
            // The first run comes one full period after start, not at once.
            handler.postDelayed(keepAlive, PERIOD_MS);
        }
    }
}
