/*
 * Gives one shared instance through which a call's local session is started and stopped. start is
 * the outgoing case and goes through startSession with virtual set to false, and
 * ChannelHelper.leaveChannel calls stop.
 */
package com.brarano.app.logic.videogame;

/**
 * The local side of a video call's session. Streaming itself (camera, publishing, rendering)
 * belongs to the device's video SDK, which this build does not have: nothing is kept here.
 */
public class CallSessionManager {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final CallSessionManager instance = new CallSessionManager();

    public static CallSessionManager getInstance() {
        return instance;
    }

    /** Starts the session of an outgoing call. */
    public void start() {
        startSession(false);
    }

    /** Starts the session of a call put through to the local user; virtual when the peer is a virtual host. */
    public void startSession(boolean virtual) {
    }

    public void stop() {
    }
}
