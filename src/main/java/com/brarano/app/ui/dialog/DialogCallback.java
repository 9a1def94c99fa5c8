/*
 * DialogFactory's dialogs answer through it; its version prompt passes 0 with a new, empty
 * DialogAction.
 */
package com.brarano.app.ui.dialog;

/**
 * The answer of a dialog: which button (0 is the positive one) and the action taken.
 */
public interface DialogCallback {

    void onResult(int which, DialogAction action);

    /**
     * Goes with the answer; the app's dialogs hand back no more than the button.
     */
    class DialogAction {
    }
}
