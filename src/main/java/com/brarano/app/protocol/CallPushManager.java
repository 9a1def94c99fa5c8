package com.brarano.app.protocol;

import com.brarano.app.data.event.AppEvent;

/**
 * Events of the pushed counts that the feed lists redraw on.
 */
public class CallPushManager {

    /**
     * A count changed; the type is the command id that changed it.
     */
    public static class ItemCountEvent extends AppEvent {
    }
}
