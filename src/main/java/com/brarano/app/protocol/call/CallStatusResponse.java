/*
 * Reply whose data key becomes a GameStatusInfo; getData returns null when the key is missing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;
import com.brarano.app.logic.videogame.model.GameStatusInfo;

public class CallStatusResponse extends BaseResponse
{
    private static final long serialVersionUID = -4332226990562847503L;

    private GameStatusInfo data;

    public GameStatusInfo getData()
    {
        return data;
    }
}
