/*
 * Adds the call's game id to UserProfile2; VideoCallManager sends getUId and getGameId together
 * when answering or hanging up.
 */
package com.brarano.app.logic.videogame.model;

/**
 * A call offered to the user: the caller's profile.
 */
public class IncomingCall extends UserProfile2 {

    private static final long serialVersionUID = 4404391376412376129L;

    /** The game (call) id the caller started. */
    private String gid;

    public String getGameId() {
        return gid;
    }
}
