/*
 * Shows short toasts using the application context and posts each one through a main-looper
 * handler.
 */
package com.brarano.app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarano.app.core.MeowApp;

/**
 * Shows a short toast from any thread (it is shown on the main thread).
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MeowApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        // getText keeps any styling in the resource text; the text is resolved on the calling
        // thread and then posted like any other.
        showToast(MeowApp.getAppContext().getText(resId));
    }
}
