/*
 * Body-less lookup under command 202 with no parameters. Each reply is parsed into
 * RecvGiftResponse, whose data holds the gifts.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for the gifts the signed-in user has received, one entry per gift with its count.
 */
public class RecvGiftRequest extends BaseRequest
{
    private static final long serialVersionUID = 2638510277045939172L;

    public RecvGiftRequest()
    {
        setCommandId(202);
    }

    @Override
    public String getHttpEntity()
    {
        // Neither a body nor a URL parameter is added by this class.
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
        return ApiUrls.RECV_GIFT_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, RecvGiftResponse.class);
    }
}
