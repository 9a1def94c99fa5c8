/*
 * Sends a JSON body under command 110, built from the price field and left empty of it when price
 * is null.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class PriceRequest extends BaseRequest
{
    private static final long serialVersionUID = -4526945942163611095L;

    private String price;

    public PriceRequest()
    {
        setCommandId(110);
    }

    @Override
    public String getHttpEntity()
    {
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
        return ApiUrls.PRICE_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        // Read as EmptyResponse, the same reply type used by GenderRequest, GiftRequest,
        // RoomTypeRequest and TruthTaskRequest.
        return new Gson().fromJson(response, EmptyResponse.class);
    }

    public String getPrice()
    {
        return price;
    }
}
