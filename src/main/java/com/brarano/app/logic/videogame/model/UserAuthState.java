/*
 * Filled from the JSON keys auditStatus and appraise_cnt; the count stays a String, and a reply
 * without auditStatus leaves authState at 0. Both values are read only through getters.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's auth (audit) state and appraisal count.
 */
public class UserAuthState implements Serializable {
    private static final long serialVersionUID = 3135004425946520131L;

    @SerializedName("auditStatus")
    private int authState;

    @SerializedName("appraise_cnt")
    private String appraiseCount;

    public int getAuthState() {
        return this.authState;
    }

    public String getAppraiseCount() {
        return this.appraiseCount;
    }
}
