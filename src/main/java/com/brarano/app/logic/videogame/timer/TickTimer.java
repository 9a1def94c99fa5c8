/*
 * Posts the step again each second while time remains.
 */
package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/**
 * Ticks once a second with the seconds that remain, down to and including 0, then stops.
 */
public class TickTimer extends GameTimer {

    public TickTimer(Handler handler, boolean tickAtStart, int seconds, TimerCallback callback) {
        super(handler, tickAtStart, seconds, callback);
    }

    @Override
    protected void schedule() {
        this.handler.postDelayed(this.step, 1000);
    }

    @Override
    protected void onStep() {
        this.remaining--;
        if (this.remaining > 0) {
            schedule();
        } else {
            // Clamping also covers a start from 0: the first step gives -1, which ends the timer
            // with a tick of 0. A 3 second timer ticks 2, 1, 0.
            this.remaining = 0;
            this.running = false;
        }
        this.callback.onTick(this.remaining);
    }
}
