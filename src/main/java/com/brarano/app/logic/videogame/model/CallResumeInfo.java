/*
 * Serializable holder filled from JSON, with gid mapped to gameId; isResumable is true only when
 * resume equals 1, so any other value, including an absent one read as 0, means the call does not
 * resume.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the game's call goes on (resume 1), and the seconds left to wait.
 */
public class CallResumeInfo implements Serializable {
    private static final long serialVersionUID = -8541004783367340658L;

    @SerializedName("gid")
    private String gameId;

    private int resume;

    private int timer;

    public String getGameId() {
        return this.gameId;
    }

    public int getTimer() {
        return this.timer;
    }

    public boolean isResumable() {
        return this.resume == 1;
    }
}
