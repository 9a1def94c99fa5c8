/*
 * Holds one connectivity result in a final field, so it cannot change after posting.
 */
package com.brarano.app.ui.event;

/**
 * Posted by MeowApp.checkConnection with what it found.
 */
public class NetworkCheckEvent {
    public final boolean connected;

    public NetworkCheckEvent(boolean connected) {
        this.connected = connected;
    }
}
