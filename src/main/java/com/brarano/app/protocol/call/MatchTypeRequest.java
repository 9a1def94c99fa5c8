/*
 * Builds the request that sends the chosen match type: the constructor sets command id 184,
 * getHttpEntity turns the object into JSON with Gson, getUrl and getMethod fix where and how it
 * goes, and dePackage reads the reply as a CallStartResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class MatchTypeRequest extends BaseRequest
{
    private static final long serialVersionUID = 814452744125032525L;

    /**
     * Stays 0 until setMatchType is called; Gson writes it to the body as the JSON field
     * matchType.
     */
    private int matchType;

    public MatchTypeRequest()
    {
        setCommandId(184);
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
        return ApiUrls.MATCH_TYPE_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, CallStartResponse.class);
    }

    public void setMatchType(int matchType)
    {
        this.matchType = matchType;
    }
}
