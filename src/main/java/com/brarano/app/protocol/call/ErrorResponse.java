/*
 * Used as the parsed reply of requests that mainly need the failure detail. Gson fills errdata,
 * and it fills hostList from the reply key "hosts".
 */
package com.brarano.app.protocol.call;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.videogame.model.UserProfile2;
import com.brarano.app.network.message.BaseResponse;

import java.util.List;

/**
 * A reply that may only describe a failure: the peer's state (errdata) and other hosts to call.
 */
public class ErrorResponse extends BaseResponse
{
    private static final long serialVersionUID = -4434297914702049390L;

    private CallMessages.CallError errdata;

    /**
     * The annotation maps the JSON key "hosts" onto this field; a reply key named "hostList" would
     * not fill it.
     */
    @SerializedName("hosts")
    private List<UserProfile2> hostList;

    public CallMessages.CallError getErrdata()
    {
        return errdata;
    }

    public List<UserProfile2> getHostList()
    {
        return hostList;
    }
}
