/*
 * GameItem only groups two nested types: GameItemInfo, one parsed task entry, and
 * TaskListResponse, whose data key is an array of those entries.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * The task list (118): each task with its id, reward and status (2 = reward taken).
 */
public class GameItem
{
    public static class GameItemInfo implements Serializable
    {
        private static final long serialVersionUID = -4706360921548062434L;

        private String taskId;

        private int diamond;

        private int status;

        public String getTaskId()
        {
            return taskId;
        }

        public int getDiamond()
        {
            return diamond;
        }

        public int getStatus()
        {
            return status;
        }

        /**
         * This is the only setter, so callers can change a task's status locally after parsing,
         * without a new reply.
         */
        public void setStatus(int status)
        {
            this.status = status;
        }
    }

    public static class TaskListResponse extends BaseResponse
    {
        private static final long serialVersionUID = 1937730606617400373L;

        /**
         * This is null, not an empty array, when the reply has no data key.
         */
        private GameItemInfo[] data;

        public GameItemInfo[] getData()
        {
            return data;
        }
    }
}
