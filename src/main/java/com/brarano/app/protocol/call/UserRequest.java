/*
 * Looks up a profile by user id under command 84. setUserId adds the id as a URL parameter, no
 * body is sent, and the reply is parsed into PeerInfoResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.data.protocol.videogame.PeerInfoResponse;

public class UserRequest extends BaseRequest
{
    private static final long serialVersionUID = -2620785819502546576L;

    private String userId;

    public UserRequest()
    {
        setCommandId(84);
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
        return ApiUrls.USER_PROFILE_URL;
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

    public void setUserId(String userId)
    {
        this.userId = userId;
        // The id travels only through this URL parameter, because getHttpEntity returns null and
        // so the field itself is never serialized.
        addUrlParams("userId", userId);
    }
}
