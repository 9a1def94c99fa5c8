/*
 * Shared machinery for TickTimer and DelayTimer: start resets remaining and calls the subclass's
 * schedule, which posts the one step Runnable. When the step runs, onStep updates remaining,
 * decides whether to post again and calls the callback.
 */
package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

/**
 * A countdown in whole seconds run on a Handler, so its callback runs on that handler's thread.
 * start() always restarts from the current duration; setDuration changes it for the next start and
 * resetDuration brings back the duration given at construction. With tickAtStart the callback is
 * also told the full duration when the timer starts.
 */
public abstract class GameTimer {
    protected final Handler handler;
    protected final TimerCallback callback;
    private final boolean tickAtStart;
    private final int baseDuration;
    protected int duration;
    protected int remaining;
    protected boolean running;
    /**
     * A single final Runnable, so removeCallbacks in stop cancels exactly this timer's pending
     * step and nothing else on the handler.
     */
    protected final Runnable step = new Runnable() {
        @Override
        public void run() {
            onStep();
        }
    };

    public GameTimer(Handler handler, boolean tickAtStart, int seconds, TimerCallback callback) {
        this.handler = handler;
        this.tickAtStart = tickAtStart;
        this.baseDuration = seconds;
        this.duration = seconds;
        this.callback = callback;
    }

    public void start() {
        // Cancelling first keeps a restart from leaving two steps pending.
        stop();
        this.running = true;
        this.remaining = this.duration;
        schedule();
        // The start tick comes after schedule, so a callback that calls stop here still cancels
        // the step just posted.
        if (this.tickAtStart) {
            this.callback.onTick(this.remaining);
        }
    }

    public void stop() {
        this.handler.removeCallbacks(this.step);
        this.running = false;
    }

    public void setDuration(int seconds) {
        // Only start reads this, so a running countdown keeps its old length.
        this.duration = seconds;
    }

    public void resetDuration() {
        this.duration = this.baseDuration;
    }

    public boolean isRunning() {
        return this.running;
    }

    public int getRemaining() {
        return this.remaining;
    }

    /** Posts the next step. */
    protected abstract void schedule();

    /** Runs when a posted step comes due. */
    protected abstract void onStep();
}
