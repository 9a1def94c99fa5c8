/*
 * Reply whose data key becomes a single BillRecordDetail; getData returns null when the key is
 * missing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.logic.videogame.model.BillRecordDetail;
import com.brarano.app.network.message.BaseResponse;

public class BillRecordDetailResponse extends BaseResponse
{
    private static final long serialVersionUID = 3003626466190839781L;

    private BillRecordDetail data;

    public BillRecordDetail getData()
    {
        return data;
    }
}
