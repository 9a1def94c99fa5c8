/*
 * A bare marker whose position field stays 0 until the poster sets it.
 */
package com.brarano.app.ui.event;

/**
 * Posted by a sign-up page when its back button is tapped; position is the page that sent it.
 */
public class SignUpBackEvent {
    public int position;
}
