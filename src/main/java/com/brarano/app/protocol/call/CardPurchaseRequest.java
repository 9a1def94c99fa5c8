/*
 * Posts a card purchase as a JSON body built from four string fields under command 88. The reply
 * is parsed into a CardPurchaseResponse, whose data is a string map. Set the fields before
 * sending, because the body reflects them at that moment.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class CardPurchaseRequest extends BaseRequest
{
    private static final long serialVersionUID = 3626503560026945939L;

    private String fid;

    private String gid;

    private String tid;

    /**
     * num is a string, so Gson writes it as a JSON string, such as "3" rather than 3.
     */
    private String num;

    public CardPurchaseRequest()
    {
        setCommandId(88);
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
        return ApiUrls.CARD_PURCHASE_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, CardPurchaseResponse.class);
    }

    public String getFid()
    {
        return fid;
    }

    public void setFid(String fid)
    {
        this.fid = fid;
    }

    public String getGid()
    {
        return gid;
    }

    public void setGid(String gid)
    {
        this.gid = gid;
    }

    public String getTid()
    {
        return tid;
    }

    public void setTid(String tid)
    {
        this.tid = tid;
    }

    public void setNum(String num)
    {
        this.num = num;
    }
}
