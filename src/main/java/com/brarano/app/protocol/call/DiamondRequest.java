/*
 * Wraps a WithdrawParams passed in at construction and posts it as the body under command 122. The
 * reply is read as an EmptyResponse. getDiamond gives callers the requested amount as a number.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

/**
 * A diamond withdrawal; the body is the WithdrawParams alone.
 */
public class DiamondRequest extends BaseRequest
{
    private static final long serialVersionUID = 3350215546301466402L;

    private WithdrawParams info;

    public DiamondRequest(WithdrawParams info)
    {
        setCommandId(122);
        this.info = info;
    }

    @Override
    public String getHttpEntity()
    {
        // The body is the parameters object serialized at the top level, not wrapped under an
        // "info" key.
        return new Gson().toJson(info);
    }

    @Override
    public String getContentType()
    {
        return null;
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.DIAMOND_WITHDRAW_URL;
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

    public WithdrawParams getInfo()
    {
        return info;
    }

    /**
     * The diamonds asked for, 0 when none were set.
     */
    public int getDiamond()
    {
        if (info == null || info.getDiamond() == null)
        {
            return 0;
        }
        // The text is parsed as a decimal int, so "150" gives 150. Text that is not a number
        // throws NumberFormatException.
        return Integer.parseInt(info.getDiamond());
    }
}
