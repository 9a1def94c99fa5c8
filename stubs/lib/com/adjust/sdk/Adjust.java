/*
 * Nothing reaches Adjust's servers, where the real SDK reports each tracked event.
 */
package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust SDK (an ad-attribution service, not available here): trackEvent only
 * writes the event to the log under the tag "Adjust".
 */
public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", String.valueOf(event));
    }
}
