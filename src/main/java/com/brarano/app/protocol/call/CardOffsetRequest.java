/*
 * Posts command 89 with its fields as a JSON body and reads the reply as an EmptyResponse. num is
 * the only field of its own that Gson writes.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class CardOffsetRequest extends BaseRequest
{
    private static final long serialVersionUID = -1177387675028518829L;

    private String num;

    public CardOffsetRequest()
    {
        setCommandId(89);
    }

    @Override
    public String getHttpEntity()
    {
        // A null num is left out of the body under default Gson settings.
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
        return ApiUrls.CARD_OFFSET_URL;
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

    public String getNum()
    {
        return num;
    }
}
