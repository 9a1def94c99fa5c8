/*
 * Reply whose data key becomes a GameChoices object; getData returns null when the key is missing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class AdventureResponse extends BaseResponse
{
    private static final long serialVersionUID = -3378954631002288870L;

    private GameChoices data;

    public GameChoices getData()
    {
        return data;
    }
}
