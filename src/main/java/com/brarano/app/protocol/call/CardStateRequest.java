/*
 * Sends command 186 with no body and no parameters, and reads the reply as an EmptyResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class CardStateRequest extends BaseRequest
{
    private static final long serialVersionUID = -1996027448979114879L;

    public CardStateRequest()
    {
        setCommandId(186);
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
        return ApiUrls.CARD_STATE_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        // Only the base reply fields are read; nothing specific to the card state is parsed.
        return new Gson().fromJson(response, EmptyResponse.class);
    }
}
