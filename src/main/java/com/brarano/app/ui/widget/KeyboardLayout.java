/*
 * Turns this layout's height changes into keyboard events for two listener types. A shrink reports
 * SHOW with the height lost, and a growth reports HIDE with height 0. The other listener type gets
 * the raw old and new heights. Either, both or neither listener may be set, and each setter
 * replaces the earlier listener of its own type.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that tells when the soft keyboard opens or closes, seen as its own height shrinking or
 * growing (the window resizes for the keyboard). Its two listener forms are both told.
 */
public class KeyboardLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    private onKybdsChangeListener kybdsChangeListener;
    private OnKbdStateListener kbdStateListener;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This setter shares its name with the next one; the argument's type decides which listener
     * slot is filled.
     */
    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        kybdsChangeListener = listener;
    }

    public void setOnkbdStateListener(OnKbdStateListener listener) {
        kbdStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and width-only changes are not keyboard changes.
        if (oldh == 0 || h == oldh) {
            return;
        }
        if (kybdsChangeListener != null) {
            // Example: the height drops from 1800 to 1100, so the keyboard height is 700 and the
            // state is SHOW; growing back gives HIDE with 0.
            int keyboardHeight = h < oldh ? oldh - h : 0;
            kybdsChangeListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE, keyboardHeight);
            kybdsChangeListener.onKeyBoardHeightChanged(keyboardHeight);
        }
        if (kbdStateListener != null) {
            // Both overloads run on every change, first with the old and new heights, then with
            // the new height alone.
            kbdStateListener.onKbdStateChanged(oldh, h);
            kbdStateListener.onKbdStateChanged(h);
        }
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state, int keyboardHeight);

        void onKeyBoardHeightChanged(int height);
    }

    public interface OnKbdStateListener {
        void onKbdStateChanged(int oldh, int h);

        void onKbdStateChanged(int h);
    }
}
