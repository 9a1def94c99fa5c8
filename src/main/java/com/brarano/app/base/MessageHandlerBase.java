/*
 * Replies arrive through onAsynThread on a worker thread; subclasses handle them there or, by
 * default, forward them to onMainThread, which runs on the main looper through mainHandler.
 */
package com.brarano.app.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the replies of RequestDispatcher on its worker thread (onAsynThread) and may hand them
 * on to the main thread (sendToMainThread, which calls onMainThread there).
 */
public abstract class MessageHandlerBase {
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onMainThread(msg);
        }
    };

    /** By default hands the reply on to onMainThread. */
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    public abstract void onMainThread(Message msg);

    public void sendToMainThread(Message msg) {
        // A fresh Message is enqueued, so msg itself, which may still be in use by whoever
        // delivered it, is never queued twice.
        Message copy = Message.obtain();
        copy.copyFrom(msg);
        mainHandler.sendMessage(copy);
    }
}
