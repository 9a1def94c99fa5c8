/*
 * Has the same shape as the back event; position stays 0 unless the poster assigns it.
 */
package com.brarano.app.ui.event;

/**
 * Posted by a sign-up page when its step is done; position is the page that sent it.
 */
public class SignUpStepEvent {
    public int position;
}
