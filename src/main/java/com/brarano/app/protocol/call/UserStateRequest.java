/*
 * Body-less lookup under command 92 with no parameters, parsed into AuthResponse. Callers cast the
 * result of dePackage to that type.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class UserStateRequest extends BaseRequest
{
    private static final long serialVersionUID = -2623069824552494575L;

    public UserStateRequest()
    {
        setCommandId(92);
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
        return ApiUrls.USER_STATE_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, AuthResponse.class);
    }
}
