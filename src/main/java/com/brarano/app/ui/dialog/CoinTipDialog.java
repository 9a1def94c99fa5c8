/*
 * Every button dialog goes through the private showConfirm, which builds and shows an AlertDialog
 * and turns each button and a cancel into one onConfirmed call. showOptions goes through
 * showWithSpan, which does the same through onOptionSelected. Each method returns the dialog
 * already showing, so the caller may dismiss it.
 */
package com.brarano.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's small prompts: a tip with one button, a confirmation with two, and a list of options.
 * Each reports to a CoinTipListener with the caller's tag.
 */
public class CoinTipDialog {

    public static AlertDialog showTip(Context context, final CoinTipListener listener, CharSequence message, String ok, final int tag) {
        // Passing no cancel label leaves a single button, and the dialog stays cancelable.
        return showConfirm(context, listener, null, message, ok, null, tag, true);
    }

    public static AlertDialog showTextConfirm(Context context, CoinTipListener listener, String message, String ok, String cancel, int tag) {
        return showConfirm(context, listener, null, message, ok, cancel, tag, true);
    }

    public static AlertDialog showConfirm(Context context, CoinTipListener listener, int titleRes, String message, int okRes, int cancelRes, int tag, boolean cancelable) {
        // Resource ids are resolved here, so cancelRes must name a real string, since getString
        // throws Resources.NotFoundException otherwise.
        return showConfirm(context, listener, context.getString(titleRes), message, context.getString(okRes), context.getString(cancelRes), tag, cancelable);
    }

    private static AlertDialog showConfirm(Context context, final CoinTipListener listener, CharSequence title, CharSequence message, String ok, String cancel, final int tag, boolean cancelable) {
        // A null title, as the tip and text confirm pass, leaves the dialog without a title.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirmed(0, tag);
                }
            }
        });
        if (cancel != null) {
            // The negative button reports type 1, the same as a cancel, so the listener cannot
            // tell the two apart.
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onConfirmed(1, tag);
                    }
                }
            });
        }
        // Button presses dismiss the dialog without cancelling it, so this fires only for a back
        // press or another cancel, never in addition to a button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onConfirmed(1, tag);
                }
            }
        });
        return builder.show();
    }

    public static AlertDialog showOptions(Context context, CoinTipListener listener, int[] items, int tag) {
        return showWithSpan(context, null, listener, items, tag);
    }

    /**
     * A list of options (string ids) under an optional title.
     */
    public static AlertDialog showWithSpan(Context context, CharSequence title, final CoinTipListener listener, int[] items, final int tag) {
        // Labels are resolved before the dialog is built; which in the click handler is the index
        // into items.
        CharSequence[] labels = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = context.getString(items[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        builder.setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onOptionSelected(0, which, tag);
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    // A cancel reports index -1, which no item has.
                    listener.onOptionSelected(1, -1, tag);
                }
            }
        });
        return builder.show();
    }
}
