/*
 * Holds only the event class that VideoCardManager and its favourite subclass post after every
 * list or detail reply.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.data.event.AppEvent;

/**
 * Events of the bill record managers: the type is the reply's command id (144 card records, 145
 * a card record, 142 favourite records, 143 a favourite record).
 */
public class VideoCardEvents {
    public static class CardMgrEvent extends AppEvent {
    }
}
