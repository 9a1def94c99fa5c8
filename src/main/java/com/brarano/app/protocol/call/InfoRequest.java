/*
 * One class serves several lookups: the caller picks the command id, the address and the reply
 * class, and dePackage parses into that class. No body is sent, and like the other body-less
 * requests here it returns method code 0.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for one of the local user's infos, each at its own address with its own reply: the card
 * count (101), the card config (111), the tasks (118), the invite info (120) and the levels (130).
 */
public class InfoRequest extends BaseRequest
{
    private static final long serialVersionUID = 2264310457918852411L;

    private final String url;

    private final Class<?> responseType;

    public InfoRequest(int commandId, String url, Class<?> responseType)
    {
        setCommandId(commandId);
        this.url = url;
        this.responseType = responseType;
    }

    @Override
    public String getHttpEntity()
    {
        // No body is sent, so the request is fully described by its address.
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
        // The result is an instance of the responseType given to the constructor, and the caller
        // casts it back to that class.
        return new Gson().fromJson(response, responseType);
    }
}
