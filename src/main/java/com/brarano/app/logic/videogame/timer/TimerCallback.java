/*
 * Both shown timers make their last call with 0, marking completion.
 */
package com.brarano.app.logic.videogame.timer;

/**
 * Told by a GameTimer on each tick, with the seconds that remain.
 */
public interface TimerCallback {
    void onTick(int remaining);
}
