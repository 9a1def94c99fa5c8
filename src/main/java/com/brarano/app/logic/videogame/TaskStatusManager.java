/*
 * Changes task status in place on the array VideoGameManager returns, so the change shows wherever
 * that array is read until it is replaced.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.protocol.call.GameItem;

/**
 * The local user's daily tasks (VideoGameManager.getGameItems): a task done on this device is
 * marked done (status 1) until the server's list says otherwise.
 */
public class TaskStatusManager {
    private static final TaskStatusManager instance = new TaskStatusManager();

    public static TaskStatusManager getSingleton() {
        return instance;
    }

    /** Marks the task with this id done, unless its reward was taken already (status 2). */
    public void updateTask(int taskId) {
        GameItem.GameItemInfo[] items = VideoGameManager.getSingleton().getGameItems();
        // With no task list yet, nothing is marked.
        if (items == null) {
            return;
        }
        for (GameItem.GameItemInfo item : items) {
            // The id is compared as a string, e.g. 12 matches "12". Only status 0 moves to 1, and
            // every matching item is marked.
            if (("" + taskId).equals(item.getTaskId()) && item.getStatus() == 0) {
                item.setStatus(1);
            }
        }
    }

    /** A change of the user's game history; the type is its command id (170). */
    public static class VgHistoryEvent extends com.brarano.app.data.event.AppEvent {
    }
}
