/*
 * Command 109 is sent to the broadcast address, and its reply is read as an EmptyResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class BroadcastRequest extends BaseRequest
{
    private static final long serialVersionUID = 3723149190595139521L;

    public BroadcastRequest()
    {
        setCommandId(109);
    }

    @Override
    public String getHttpEntity()
    {
        // No fields are declared here, so the body holds only the non-static, non-transient fields
        // Gson finds inherited from BaseRequest, if any.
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
        return ApiUrls.BROADCAST_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, EmptyResponse.class);
    }
}
