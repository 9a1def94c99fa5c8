/*
 * Sends no body: the gid reaches the server only as a URL parameter. The reply is parsed into a
 * CallResumeResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.data.protocol.videogame.CallResumeResponse;

public class GameRequest extends BaseRequest
{
    private static final long serialVersionUID = 3744594290865233336L;

    private String gid;

    public GameRequest()
    {
        setCommandId(182);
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
        return ApiUrls.GAME_INFO_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, CallResumeResponse.class);
    }

    public void setGid(String gid)
    {
        this.gid = gid;
        // Without this setter the request carries no gid parameter; the value is passed on as
        // given.
        addUrlParams("gid", gid);
    }
}
