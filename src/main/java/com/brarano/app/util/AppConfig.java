/*
 * Fixed build settings read elsewhere: a constant sign-up channel, the installed version code
 * looked up through the package manager, and a flag switch that is always on.
 */
package com.brarano.app.util;

import com.brarano.app.core.MeowApp;

/** The app build's own settings. */
public class AppConfig {
    /** The store the app is published in, reported as the sign-up channel. */
    public static final String SIGNUP_CHANNEL = "google";

    /** The app's version code, sent with requests that need to know the client build. */
    public static String getCode() {
        try {
            MeowApp app = MeowApp.getApp();
            // Prefixing the empty string turns the int versionCode into its decimal text, so 42
            // becomes "42".
            return "" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any exception from the lookup, such as the package not being found, gives null, so
            // callers must allow for no code.
            return null;
        }
    }

    public static String getSignupChannel() {
        return SIGNUP_CHANNEL;
    }

    /** Whether users' country flags are shown (on in this build). */
    public static boolean isShowFlag() {
        return true;
    }
}
