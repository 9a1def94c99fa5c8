/*
 * One shared instance holds the feed's video list, which the screen opening the feed sets and the
 * dynamic page reads, plus a single listener; load fetches nothing and only calls that listener
 * back with state 0.
 */
package com.brarano.app.logic.videogame;

/**
 * The counts and feed videos of the dynamic page and the profile's videos.
 */
public class ItemCountManager {
    private static final ItemCountManager instance = new ItemCountManager();

    private java.util.List<com.brarano.app.logic.videogame.model.PrivateVideo> feedVideos;

    /**
     * Only one listener at a time: setting another replaces it, and null makes load do nothing.
     */
    private CountListener listener;

    public static ItemCountManager getSingleton() {
        return instance;
    }

    /** Told when the feed changed (the dynamic page). */
    public interface CountListener {
        void onStateChanged(int state);
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    /** Shows the feed as last loaded: the listener is told at once. */
    public void load() {
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }

    /** The dynamic page has shown the feed. */
    public void markShown() {
    }

    /** The videos of the feed, as last loaded; null before. */
    public java.util.List<com.brarano.app.logic.videogame.model.PrivateVideo> getFeedVideos() {
        return feedVideos;
    }

    /** The videos a screen opens the feed on (a profile's list, in its order). */
    public void setFeedVideos(java.util.List<com.brarano.app.logic.videogame.model.PrivateVideo> videos) {
        // Stored by reference, so later changes to the caller's list show here too.
        this.feedVideos = videos;
    }

    /**
     * A video's likes as shown under it: the number, or thousands with one decimal ("1.2k").
     */
    public String getPraiseCountText(com.brarano.app.logic.videogame.model.PrivateVideo video) {
        int likes = video.getVideoLikes();
        // Example: 999 shows "999", while 1234 becomes 1.234 and prints "1.2k". Locale.US keeps
        // the decimal point a dot on every device.
        return likes < 1000 ? String.valueOf(likes) : String.format(java.util.Locale.US, "%.1fk", likes / 1000f);
    }
}
