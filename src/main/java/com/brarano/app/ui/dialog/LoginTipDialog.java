/*
 * Shows a fixed prompt that cannot be cancelled, and its only action starts the sign-up activity.
 * Callers get it through LoginTipDialogBuilder, because the constructor is private.
 */
package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chatoo.im.R;

/**
 * Asks a user who has not signed up yet to do so: its button opens the sign-up screen.
 */
public class LoginTipDialog extends Dialog {
    /**
     * The target is named by a string rather than a class, so setClassName resolves it in this
     * context's package when the button is tapped.
     */
    private static final String SIGN_UP_SCREEN = "com.brarano.app.ui.SignUpActivity";

    private LoginTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_login_tip);
        // Back and outside taps do not close the dialog, and the button does not dismiss it
        // either.
        setCancelable(false);
        findViewById(R.id.btnLoginTipSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent().setClassName(getContext(), SIGN_UP_SCREEN));
            }
        });
    }

    public static class LoginTipDialogBuilder {
        private final Context context;

        public LoginTipDialogBuilder(Context context) {
            this.context = context;
        }

        public LoginTipDialog create() {
            return new LoginTipDialog(context);
        }
    }
}
