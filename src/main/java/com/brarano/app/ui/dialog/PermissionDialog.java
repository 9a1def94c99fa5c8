/*
 * Builds a permission alert whose message is chosen once, during construction, from the current
 * grant state. Each of its buttons reports a fixed code to DialogCallback.
 */
package com.brarano.app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.chatoo.im.R;
import com.brarano.app.util.permission.PermissionChecker;

/**
 * Tells the user what a permission is needed for; its buttons answer the callback (0 settings,
 * 1 not now). The camera/microphone kind names what is missing when it is built; the special
 * kind (drawing over other apps) has the settings button only.
 */
public class PermissionDialog extends AlertDialog {
    public PermissionDialog(Context context, boolean special, final DialogCallback callback) {
        super(context);
        setTitle(R.string.perm_dialog_title);
        // The hint is read after super(context), so getContext() in missingHint already works. The
        // message is not refreshed if grants change while the dialog is open.
        setMessage(special ? context.getString(R.string.perm_special_hint) : missingHint());
        setButton(BUTTON_POSITIVE, context.getString(R.string.perm_dialog_settings), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after a button click, so the callback only decides
                // what happens next.
                callback.onResult(0, new DialogCallback.DialogAction());
            }
        });
        if (!special) {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.perm_dialog_later), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onResult(1, new DialogCallback.DialogAction());
                }
            });
        }
    }

    /**
     * Example: with the camera granted and audio not, this gives perm_audio_hint. With the camera
     * denied and audio granted it gives perm_camera_hint, and with both denied it gives the
     * combined hint.
     */
    private String missingHint() {
        boolean camera = PermissionChecker.isGranted(getContext(), PermissionChecker.PermissionType.CAMERA);
        boolean audio = PermissionChecker.isGranted(getContext(), PermissionChecker.PermissionType.AUDIO);
        if (!camera && !audio) {
            return getContext().getString(R.string.perm_camera_audio_hint);
        }
        return getContext().getString(camera ? R.string.perm_audio_hint : R.string.perm_camera_hint);
    }
}
