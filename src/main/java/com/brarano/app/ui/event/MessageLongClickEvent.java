/*
 * Wraps the long-pressed message, so subscribers receive that exact IncomingMessage instance, or
 * null if null was passed in.
 */
package com.brarano.app.ui.event;

import com.brarano.app.data.message.IncomingMessage;

/**
 * Posted when a chat message is long-pressed; the chat screen offers to report it.
 */
public class MessageLongClickEvent {
    private IncomingMessage message;

    public MessageLongClickEvent(IncomingMessage message) {
        this.message = message;
    }

    public IncomingMessage getMessage() {
        return message;
    }
}
