/*
 * Holds a user's diamond earnings and call counts, filled from JSON and exposed through getters,
 * and derives an answer rate from the answered and missed counts. Nothing in the class sets the
 * fields, so their values come from deserialization.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiamondStats implements Serializable {

    private static final long serialVersionUID = -2857024477143342503L;

    @SerializedName("dlBounsDiamond")
    private int dlBounsDiamond;

    @SerializedName("dlCallDiamond")
    private int dlCallDiamond;

    @SerializedName("dlGiftCount")
    private int dlGiftCount;

    private int dlGiftDiamond;

    @SerializedName("dlMatchCount")
    private int dlMatchCount;

    @SerializedName("dlMatchDiamond")
    private int dlMatchDiamond;

    @SerializedName("dlMissedDiamond")
    private int dlMissedDiamond;

    /**
     * Reads the dlVideoCount key, and the next field reads dlVideoDiamond; the Java names differ
     * from the JSON keys.
     */
    @SerializedName("dlVideoCount")
    private int dlPrivateCount;

    @SerializedName("dlVideoDiamond")
    private int dlPrivateDiamond;

    @SerializedName("dlTotalDiamond")
    private int dlTotalDiamond;

    @SerializedName("dlAnsweredCount")
    private int dlAnsweredCount;

    @SerializedName("nMissedCallCount")
    private int nMissedCallCount;

    /**
     * Integer percentage of answered calls among answered plus missed, rounded down. For example,
     * 3 answered and 1 missed give 300 / 4 = 75. Returns 0 when both counts are 0, which avoids
     * dividing by zero.
     */
    public int getAnsweredRate() {
        int count = nMissedCallCount + dlAnsweredCount;
        if (count > 0) {
            return (dlAnsweredCount * 100) / count;
        }
        return 0;
    }

    public int getDlAnsweredCount() {
        return this.dlAnsweredCount;
    }

    public int getDlCallDiamond() {
        return this.dlCallDiamond;
    }

    public int getDlGiftCount() {
        return this.dlGiftCount;
    }

    public int getDlGiftDiamond() {
        return this.dlGiftDiamond;
    }

    public int getDlMatchCount() {
        return this.dlMatchCount;
    }

    public int getDlMatchDiamond() {
        return this.dlMatchDiamond;
    }

    public int getDlMissedDiamond() {
        return this.dlMissedDiamond;
    }

    public int getDlPrivateCount() {
        return this.dlPrivateCount;
    }

    public int getDlPrivateDiamond() {
        return this.dlPrivateDiamond;
    }

    public int getNMissedCallCount() {
        return this.nMissedCallCount;
    }

}
