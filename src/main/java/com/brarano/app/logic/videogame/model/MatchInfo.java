/*
 * Holds a match offer read from JSON, with the coins key mapped to coinNum and matchType mapped to
 * type, both read through getters.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchInfo implements Serializable {

    @SerializedName("coins")
    private int coinNum;

    @SerializedName("matchType")
    private int type;

    public int getCoinNum() {
        return this.coinNum;
    }

    public int getType() {
        return this.type;
    }
}
