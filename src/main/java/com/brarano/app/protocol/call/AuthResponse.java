/*
 * Reply whose data key becomes an AuthInfo object; getData returns null when the key is missing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class AuthResponse extends BaseResponse
{
    private static final long serialVersionUID = -4300111885316766691L;

    private AuthInfo data;

    public AuthInfo getData()
    {
        return data;
    }
}
