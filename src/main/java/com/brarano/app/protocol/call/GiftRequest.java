/*
 * Sends a gift id as a JSON body under command 183 and reads the reply as an EmptyResponse. Call
 * setGid first, or the body carries no gid.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class GiftRequest extends BaseRequest
{
    private static final long serialVersionUID = -1008642580169536019L;

    private String gid;

    public GiftRequest()
    {
        setCommandId(183);
    }

    @Override
    public String getHttpEntity()
    {
        // Only gid comes from this class, because Gson skips the static serialVersionUID.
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
        return ApiUrls.GAME_GIFT_URL;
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

    public void setGid(String gid)
    {
        this.gid = gid;
    }
}
