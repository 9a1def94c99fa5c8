/*
 * Extends a call history entry with a payStatus integer, read from the JSON key of the same name
 * and exposed read-only.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidCallRecord extends CallRecord implements Serializable {
    private static final long serialVersionUID = -1203893584208522532L;

    @SerializedName("payStatus")
    private int payStatus;
    
    public int getPayStatus(){
    	return this.payStatus;
    }
}
