/*
 * Holds the tapped row's type string, which subscribers match against the two listed values.
 */
package com.brarano.app.ui.event;

/**
 * Posted when a tips row of the chat is tapped: type is "EVENT_TYPE_VIDEO_MESSAGE" or
 * "EVENT_TYPE_SHOW_GIFT_MESSAGE".
 */
public class TipsClickEvent {
    public String type;

    public TipsClickEvent(String type) {
        this.type = type;
    }
}
