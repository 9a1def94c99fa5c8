package com.brarano.app.core;

import android.app.Application;
import android.content.Context;

/**
 * The Application: the app-wide context.
 */
public class MeowApp extends Application {
    private static MeowApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MeowApp getInstance() {
        return instance;
    }

    public static MeowApp getApp() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The signed-in user's id, or null. (Context already has an int getUserId(), so the app's
     * callers use this name.)
     */
    public String getUid() {
        return getSharedPreferences("session", MODE_PRIVATE).getString("uid", null);
    }
}
