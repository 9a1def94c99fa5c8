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
}
