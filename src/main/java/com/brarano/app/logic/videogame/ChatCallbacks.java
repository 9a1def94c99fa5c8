/*
 * Declares the listener that CallStatsManager tells about its open chat: new or loaded messages,
 * removed messages, and the server's answer to sent ones.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.data.message.IncomingMessage;

/**
 * The callbacks of the open chat (CallStatsManager.startSession).
 */
public class ChatCallbacks {

    /**
     * Only one listener is held at a time: startSession replaces it and stopSession drops it.
     */
    public interface Listener {
        /** A message came in or was added; null after a page of older messages was loaded. */
        void onMessageArrived(IncomingMessage message);

        /** Messages of the chat were removed. */
        void onMessageUpdated(int chatType, String chatUid);

        /** The server took (state 1) or refused (state 2) a sent message, with the server's errorCode. */
        void onMessageStatusChanged(int state, IncomingMessage im, String errorCode);
    }
}
