/*
 * The data key is parsed as an array of BillRecord, and more tells whether a further page can be
 * requested.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.logic.videogame.model.BillRecord;
import com.brarano.app.network.message.BaseResponse;

public class BillRecordsResponse extends BaseResponse
{
    private static final long serialVersionUID = -4475043021925706224L;

    /**
     * This is null, not an empty array, when the reply has no data key.
     */
    private BillRecord[] data;

    private int more;

    public BillRecord[] getData()
    {
        return data;
    }

    /**
     * Any nonzero value means another page exists.
     */
    public boolean hasMore()
    {
        return more != 0;
    }
}
