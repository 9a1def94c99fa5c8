/*
 * Wraps a response whose data is an array of LevelInfo entries, each pairing a level number with a
 * level name. Neither class has setters, so every value comes from whatever builds the object.
 * LevelInfo is Serializable so that the array can travel inside the Serializable response.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * The user levels (130): each level number with its name.
 */
public class LevelConfigResponse extends BaseResponse {
    private static final long serialVersionUID = -3336386946424913806L;

    /**
     * Stays null unless the builder of the response sets it, since nothing here gives it a
     * default.
     */
    private LevelInfo[] data;

    public LevelInfo[] getData() {
        return data;
    }

    public static class LevelInfo implements Serializable {
        private static final long serialVersionUID = 1186244870383124380L;

        private int lvNum;
        private String lvName;

        public int getLvNum() {
            return lvNum;
        }

        public String getLvName() {
            return lvName;
        }
    }
}
