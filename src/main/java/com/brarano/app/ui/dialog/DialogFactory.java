/*
 * Static helpers that build and show the prompts and return the dialog. The permission helpers
 * differ only in the boolean handed to PermissionDialog, and all answers go to the given
 * DialogCallback.
 */
package com.brarano.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.chatoo.im.R;
import com.brarano.app.manager.VersionUpdateManager;

/**
 * Builds the app's prompts: camera/microphone permissions, the special permission and a new
 * version.
 */
public class DialogFactory {

    /**
     * Builds the dialog without showing it, so the caller may adjust it before show.
     */
    public static PermissionDialog createPermissionDialog(Context context, DialogCallback callback) {
        return new PermissionDialog(context, false, callback);
    }

    public static PermissionDialog showPermissionDialog(Context context, DialogCallback callback) {
        PermissionDialog dialog = createPermissionDialog(context, callback);
        dialog.show();
        return dialog;
    }

    public static PermissionDialog showSettingsDialog(Context context, DialogCallback callback) {
        PermissionDialog dialog = new PermissionDialog(context, true, callback);
        dialog.show();
        return dialog;
    }

    /**
     * The new version's name and what it brings; its one button answers 0.
     */
    public static AlertDialog showVersionUpdateDialog(Context context, VersionUpdateManager.VersionUpdateEvent event, final DialogCallback callback) {
        // The dialog stays cancelable, so closing it without the button reports nothing to the
        // callback.
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title, event.versionName))
                .setMessage(event.desc)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback must be non-null, as it is called without a check.
                        callback.onResult(0, new DialogCallback.DialogAction());
                    }
                })
                .show();
    }
}
