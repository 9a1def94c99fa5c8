/*
 * Builds a body-less lookup under command 103. Its only input is the product id, added as a URL
 * parameter in the constructor, and the reply is parsed into PayOptionsResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for the pay channels of a product, sent as the "productId" URL parameter.
 */
public class PayOptionsRequest extends BaseRequest
{
    private static final long serialVersionUID = 1895300612047435671L;

    public PayOptionsRequest(String productId)
    {
        setCommandId(103);
        // The id is added once, at construction, so each product needs a new request object.
        addUrlParams("productId", productId);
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
        return ApiUrls.PAY_OPTIONS_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, PayOptionsResponse.class);
    }
}
