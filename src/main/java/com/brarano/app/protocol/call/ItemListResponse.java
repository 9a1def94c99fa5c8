/*
 * Carries an array of CallRecord items plus a more flag that is read through hasMore.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * 通话记录回应类
 * 
 * 
 */
public class ItemListResponse extends BaseResponse implements Serializable
{
    private static final long serialVersionUID = 1273635184696337446L;

    private CallRecord[] data;

    private int more;

    public CallRecord[] getData()
    {
        return this.data;
    }

    public boolean hasMore()
    {
        // Any nonzero value means true: 0 gives false, while 1 or -1 give true.
        return more == 0 ? false : true;
    }
}
