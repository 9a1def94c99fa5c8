/*
 * Reply to RecvGiftRequest. data is null when the reply has no data key.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.network.message.BaseResponse;

public class RecvGiftResponse extends BaseResponse
{
    private static final long serialVersionUID = -1057362219843064411L;

    private GiftItem[] data;

    public GiftItem[] getData()
    {
        return data;
    }
}
