/*
 * Supplies only the favourite commands (142/143) and addresses; its getSingleton hides the
 * parent's, keeping a second instance whose pages, details and requested ids are separate from the
 * card bill's.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.model.BillRecord;

import java.util.List;

/**
 * The favourite records: pages (142) and details (143), kept like the card bill.
 */
public class VideoGameFavoriteManager extends VideoCardManager {
    private static volatile VideoGameFavoriteManager singleton;

    private VideoGameFavoriteManager() {
        super(142, ApiUrls.FAVORITE_RECORDS_URL, 143, ApiUrls.FAVORITE_RECORD_URL);
    }

    public static VideoGameFavoriteManager getSingleton() {
        if (singleton == null) {
            synchronized (VideoGameFavoriteManager.class) {
                if (singleton == null) {
                    singleton = new VideoGameFavoriteManager();
                }
            }
        }
        return singleton;
    }

    /**
     * The same list as getCards, named for the favourite screens.
     */
    public List<BillRecord> getFavorites() {
        return getCards();
    }
}
