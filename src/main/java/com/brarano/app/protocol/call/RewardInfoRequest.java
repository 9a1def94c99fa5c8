/*
 * Body-less lookup under command 105 with no parameters, parsed into RewardInfoResponse. Each
 * dePackage call builds a new Gson, and no state is kept between calls.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.data.protocol.videogame.RewardInfoResponse;

public class RewardInfoRequest extends BaseRequest
{
    private static final long serialVersionUID = -3043920015061005585L;

    public RewardInfoRequest()
    {
        setCommandId(105);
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
        return ApiUrls.REWARD_INFO_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, RewardInfoResponse.class);
    }
}
