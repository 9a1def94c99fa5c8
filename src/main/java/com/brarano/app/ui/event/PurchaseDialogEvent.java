/*
 * Carries one requested action as a final int. Subscribers compare it with ACTION_SHOW_CARD or
 * ACTION_QUIT; the constructor accepts any value without checking it.
 */
package com.brarano.app.ui.event;

/**
 * Posted by the matched-user dialog: show the card panel, or quit the match.
 */
public class PurchaseDialogEvent {
    public static final int ACTION_SHOW_CARD = 1;
    public static final int ACTION_QUIT = 2;

    public final int action;

    public PurchaseDialogEvent(int action) {
        this.action = action;
    }
}
