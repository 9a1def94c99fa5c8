/*
 * Builder creates and wires the Dialog in its constructor. The setters only store listeners or set
 * the name, and the caller shows the dialog it gets from getDialog.
 */
package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.model.IncomingCall;

/**
 * Offers an incoming call: the caller's name with an answer and a refuse button. Refusing also
 * closes the dialog; the answer listener closes it itself.
 */
public class CallInviteDialog {

    public static class Builder {
        private final Dialog dialog;
        private final TextView nameView;
        /**
         * The listeners are read when a button is clicked, so listeners set after construction
         * still take effect, and null ones are skipped.
         */
        private View.OnClickListener refuseListener;
        private View.OnClickListener answerListener;

        public Builder(Context context) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_call_invite);
            // Back presses and outside taps cannot close it, so it ends only through a button or
            // by code.
            dialog.setCancelable(false);
            nameView = dialog.findViewById(R.id.tvInviteName);
            dialog.findViewById(R.id.btnInviteRefuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the refuse listener runs, so the listener sees the dialog
                    // already closing.
                    dialog.dismiss();
                    if (refuseListener != null) {
                        refuseListener.onClick(v);
                    }
                }
            });
            dialog.findViewById(R.id.btnInviteAnswer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerListener != null) {
                        answerListener.onClick(v);
                    }
                }
            });
        }

        public Builder setOnRefuseListener(View.OnClickListener listener) {
            refuseListener = listener;
            return this;
        }

        public Builder setOnAnswerListener(View.OnClickListener listener) {
            answerListener = listener;
            return this;
        }

        public Builder setCall(IncomingCall call) {
            // call must be non-null; only its nick name is shown.
            nameView.setText(call.getNickName());
            return this;
        }

        public Dialog getDialog() {
            return dialog;
        }
    }
}
