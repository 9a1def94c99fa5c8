/*
 * Leaves a call's channel by logging the peer's uid at info level and stopping the shared
 * CallSessionManager session.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.log.Logger;

/**
 * The video channel shared with the other party of a call. The channel belongs to the device's
 * video SDK, which this build does not have: leaving it ends the local session.
 */
public class ChannelHelper {
    private static final ChannelHelper instance = new ChannelHelper();

    public static ChannelHelper getInstance() {
        return instance;
    }

    /**
     * Any uid is accepted, null included; it appears only in the log line.
     */
    public void leaveChannel(String uid) {
        Logger.info("leave channel with " + uid);
        CallSessionManager.getInstance().stop();
    }
}
