/*
 * Builds the request sent with command id 181. The object itself is serialized by Gson as the
 * body, the address comes from ApiUrls.ACTION_TYPE_URL, and the reply text is parsed into a
 * UserPriceResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class ActionTypeRequest extends BaseRequest
{
    private static final long serialVersionUID = -563398380820418152L;

    private String type;

    public ActionTypeRequest()
    {
        setCommandId(181);
    }

    @Override
    public String getHttpEntity()
    {
        // Gson writes the non-static fields, so type is sent in the body and serialVersionUID is
        // not.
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
        return ApiUrls.ACTION_TYPE_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, UserPriceResponse.class);
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
