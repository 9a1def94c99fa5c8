/*
 * Holds a call's match state. vgId and gT are public and can be set directly, while the rest
 * change only through deserialization or setbSmallGamePlaying.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

/**
 * The match game of a call: its id (vgId), game type (gT), the action pushed (acT) and the local
 * player's game data.
 */
public class MatchInfo implements Serializable
{
    private static final long serialVersionUID = 6415925785104336871L;

    public String vgId;

    public int gT;

    private int acT;

    /**
     * A boxed Integer array, so individual entries can be null.
     */
    private Integer[] myGameData;

    private boolean bSmallGamePlaying;

    public int getAcT()
    {
        return acT;
    }

    public int getgT()
    {
        return gT;
    }

    public Integer[] getMyGameData()
    {
        return myGameData;
    }

    public void setbSmallGamePlaying(boolean bSmallGamePlaying)
    {
        this.bSmallGamePlaying = bSmallGamePlaying;
    }
}
