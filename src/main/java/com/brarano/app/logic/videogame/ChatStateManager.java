/*
 * Holds at most one listener, the open chat screen's, in a static field: register replaces any
 * earlier one, unregister clears it, and notifySessionChanged reaches it only while one is
 * registered.
 */
package com.brarano.app.logic.videogame;

/**
 * Tells the open chat screen of changes to its session (the peer's name, the typing notice).
 */
public class ChatStateManager {

    private static Listener listener;

    public interface Listener {
        void onTypingChanged(String typing);

        void onSessionChanged(String uid);
    }

    public static void register(Listener l) {
        listener = l;
    }

    public static void unregister() {
        listener = null;
    }

    public static void notifySessionChanged(String uid) {
        if (listener != null) {
            listener.onSessionChanged(uid);
        }
    }
}
