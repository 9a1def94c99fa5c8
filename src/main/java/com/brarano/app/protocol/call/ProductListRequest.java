/*
 * One class serves several product lists: the caller picks the command id and the address, and
 * every reply is parsed into ProductListResponse. No body and no URL parameters are added here.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for a list of store products: the VIP products (156) or the card products (102), each at
 * its own address.
 */
public class ProductListRequest extends BaseRequest
{
    private static final long serialVersionUID = -3125769092284617021L;

    /**
     * Final and set once, so a given instance always asks the same address.
     */
    private final String url;

    public ProductListRequest(int commandId, String url)
    {
        setCommandId(commandId);
        this.url = url;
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
        return url;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, ProductListResponse.class);
    }
}
