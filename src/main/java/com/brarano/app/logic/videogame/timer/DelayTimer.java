/*
 * Posts a single step for the whole duration, so getRemaining keeps the full duration until that
 * step sets it to 0.
 */
package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/**
 * Ticks once, with 0, when the duration has passed, then stops.
 */
public class DelayTimer extends GameTimer {

    public DelayTimer(Handler handler, boolean tickAtStart, int seconds, TimerCallback callback) {
        super(handler, tickAtStart, seconds, callback);
    }

    @Override
    protected void schedule() {
        // The long literal keeps the millisecond product from overflowing int.
        this.handler.postDelayed(this.step, this.duration * 1000L);
    }

    @Override
    protected void onStep() {
        this.remaining = 0;
        this.running = false;
        this.callback.onTick(0);
    }
}
