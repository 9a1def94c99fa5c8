/*
 * Sends no body: the banner type reaches the server only as a URL parameter. The reply is parsed
 * into a CoinsListResponse of BannerItem entries.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for the coins banners of one type, sent as the "type" URL parameter.
 */
public class CoinsListRequest extends BaseRequest
{
    private static final long serialVersionUID = -1640245395136524127L;

    private int type;

    public CoinsListRequest()
    {
        setCommandId(164);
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
        return ApiUrls.COINS_LIST_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, CoinsListResponse.class);
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
        // The parameter is added only here, so a request whose type was never set sends no "type"
        // at all. For example, setType(1) adds "type" with the value "1".
        addUrlParams("type", String.valueOf(type));
    }
}
