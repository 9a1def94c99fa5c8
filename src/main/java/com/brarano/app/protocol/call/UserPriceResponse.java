/*
 * Reply whose data key is a PriceInfo; ActionTypeRequest parses its replies into this type.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class UserPriceResponse extends BaseResponse
{

    private static final long serialVersionUID = -7080830592326625875L;

    private PriceInfo data;

    public UserPriceResponse()
    {
    }

    public PriceInfo getData()
    {
        return data;
    }

}
