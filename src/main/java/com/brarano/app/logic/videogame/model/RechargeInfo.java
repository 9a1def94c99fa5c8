/*
 * Gson-mapped pair of integer recharge flags, read back as booleans that are true only when the
 * JSON value is exactly 1.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeInfo implements Serializable {

    private static final long serialVersionUID = -1319080151969424297L;

    @SerializedName("isRechargeVIP")
    private int isRechareVip;

    @SerializedName("isRechargeCard")
    private int isRechargeCard;

    /**
     * Any other value, including the default 0 left by a missing key, reads as false.
     */
    public boolean isRechargeVipFlag() {
        return isRechareVip == 1;
    }


    public boolean isRechargeCardFlag() {
        return isRechargeCard == 1;
    }

}
