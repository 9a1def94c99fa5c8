/*
 * onConfirmed answers button dialogs and onOptionSelected answers option lists, whose index is -1
 * on cancel.
 */
package com.brarano.app.ui.dialog;

/**
 * Told what the user did in a CoinTipDialog. The first argument is 0 when the user chose (a button
 * or an item) and 1 when the dialog was cancelled; the last is the caller's tag.
 */
public interface CoinTipListener {
    void onConfirmed(int type, int tag);

    void onOptionSelected(int type, int index, int tag);
}
