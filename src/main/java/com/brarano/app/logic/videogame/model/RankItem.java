/*
 * Serializable row with public fields; value holds the coin amount as a String, not a number.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * One row of a rank list: the user and the coins given in the period.
 */
public class RankItem implements Serializable {
    private static final long serialVersionUID = -3904433018364628021L;

    public String uid;

    public String nickName;

    public String headImg;

    public String value;
}
