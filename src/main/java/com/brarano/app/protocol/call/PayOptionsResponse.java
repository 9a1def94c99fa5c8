/*
 * Reply to PayOptionsRequest. data holds the channel array and is null when the reply has no data
 * key.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class PayOptionsResponse extends BaseResponse
{
    private static final long serialVersionUID = -2896414387417930386L;

    private PayCardOption[] data;

    public PayCardOption[] getData()
    {
        return data;
    }
}
