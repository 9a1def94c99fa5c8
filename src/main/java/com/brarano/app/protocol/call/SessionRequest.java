/*
 * Sends command 104 to SESSION_URL with the object serialized as its body and method code 0, and
 * parses the reply into AdventureResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

import java.io.Serializable;

public class SessionRequest extends BaseRequest implements Serializable
{
    private static final long serialVersionUID = 2814771711997448889L;

    public SessionRequest()
    {
        setCommandId(104);
    }

    @Override
    public String getHttpEntity()
    {
        // This class adds no instance fields, so only fields inherited from BaseRequest can appear
        // in the body.
        return new Gson().toJson(this);
    }

    @Override
    public String getContentType()
    {
        return null;
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.SESSION_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, AdventureResponse.class);
    }
}
