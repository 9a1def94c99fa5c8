/*
 * Purchases through this class never succeed: launchPurchase ignores the activity, product and
 * request code and reports unpaid to its listener.
 */
package com.brarano.app.data;

// Stand-in for Google Play billing, an app-store service that is not rebuilt here. Every purchase
// answers unpaid.

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brarano.app.logic.videogame.model.ProductItem;

public class GooglePayHelper {
    public interface PurchaseListener {
        void onPurchaseResult(boolean paid, String orderNo);
    }

    /** Answers on the main thread: unpaid, with no order number. */
    public void launchPurchase(Activity activity, ProductItem product, int requestCode, final PurchaseListener listener) {
        // Posted rather than called directly, so the listener always runs on the main thread after
        // launchPurchase has returned, even when it is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(false, null);
            }
        });
    }

    /** The stand-in starts no activity, so no result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
