/*
 * Holds a game status reply (game id, timer and status), and isGameStarted reports status 1 as
 * started.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameStatusInfo implements Serializable {
    private static final long serialVersionUID = -5093126515529456589L;

    @SerializedName("gameStatus")
    private int gameStatus;

    @SerializedName("gid")
    private String gid;

    @SerializedName("isFakeCall")
    private int isFakeCall;

    @SerializedName("timer")
    private int timer;

    public String getGid() {
        return this.gid;
    }

    public int getTimer() {
        return this.timer;
    }

    /**
     * Any status other than 1, including the default 0, reads as not started.
     */
    public boolean isGameStarted() {
        return gameStatus == 1;
    }

}
