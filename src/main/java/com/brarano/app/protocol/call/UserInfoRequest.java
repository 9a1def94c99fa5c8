/*
 * Body-less lookup under command 81 with no parameters, parsed into PeerInfoResponse. UserRequest
 * uses the same reply type, and the two differ only in command id, address and UserRequest's
 * userId parameter.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.data.protocol.videogame.PeerInfoResponse;

/**
 * Fetches the signed-in user's own profile (the edit is network.message.UserInfoRequest).
 */
public class UserInfoRequest extends BaseRequest
{
    private static final long serialVersionUID = -4062860003588012624L;

    public UserInfoRequest()
    {
        setCommandId(81);
    }

    @Override
    public String getHttpEntity()
    {
        return null;
    }

    @Override
    public String getContentType()
    {
        return null;
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.SELF_INFO_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, PeerInfoResponse.class);
    }
}
