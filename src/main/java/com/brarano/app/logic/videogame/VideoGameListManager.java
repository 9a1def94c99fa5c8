/*
 * Holds only ListMgrEvent; its public uid field names the user whose list changed.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.data.event.AppEvent;

/**
 * The lists kept about other users; only their change event (151, with the user's uid) is
 * listened to.
 */
public class VideoGameListManager {

    public static class ListMgrEvent extends AppEvent {
        public String uid;
    }
}
