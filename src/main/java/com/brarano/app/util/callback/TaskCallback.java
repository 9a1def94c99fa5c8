/*
 * A callback with optional arguments of any type; TaskScheduler calls it with none.
 */
package com.brarano.app.util.callback;

public interface TaskCallback {
    void onCallback(Object... args);
}
