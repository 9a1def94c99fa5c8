package com.brarano.app.ui.event;

/**
 * Asks the chat screen to open its card panel.
 */
public class ShowCardEvent {
}
