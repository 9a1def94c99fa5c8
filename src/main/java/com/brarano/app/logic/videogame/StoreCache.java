/*
 * Holds no state of its own: refresh only forwards to ActivityResultManager's singleton, calling
 * refresh and then sync, in that order.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.data.ActivityResultManager;

/**
 * The store's products, loaded when the app starts so that the VIP and card screens open with
 * them.
 */
public class StoreCache {
    private static final StoreCache instance = new StoreCache();

    public static StoreCache getInstance() {
        return instance;
    }

    /** Loads the VIP products (with the VIP status) and the card products again. */
    public void refresh() {
        ActivityResultManager.getSingleton().refresh();
        ActivityResultManager.getSingleton().sync();
    }
}
