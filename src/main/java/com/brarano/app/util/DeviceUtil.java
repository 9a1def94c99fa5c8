/*
 * Reads the device's ANDROID_ID from secure settings through the application context's content
 * resolver.
 */
package com.brarano.app.util;

import android.provider.Settings;

import com.brarano.app.core.MeowApp;

public class DeviceUtil {
    /** The device's Android id. */
    public static String getDeviceId() {
        return Settings.Secure.getString(MeowApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
