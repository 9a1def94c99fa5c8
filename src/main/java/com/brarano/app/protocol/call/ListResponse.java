/*
 * Reply for TimeRangeRequest whose data key holds a list of PaidCallRecord; the list stays null if
 * the key is missing.
 */
package com.brarano.app.protocol.call;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.videogame.model.PaidCallRecord;
import com.brarano.app.network.message.BaseResponse;

import java.util.List;

public class ListResponse extends BaseResponse
{

    private static final long serialVersionUID = -7303219624532424884L;

    @SerializedName("data")
    private List<PaidCallRecord> data;

    public List<PaidCallRecord> getData()
    {
        return data;
    }

}
