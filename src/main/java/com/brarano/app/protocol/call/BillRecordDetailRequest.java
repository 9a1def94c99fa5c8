/*
 * One class serves every detail address, because the caller passes in the command id and URL. The
 * history id is fixed at construction and goes out only as a URL parameter. There is no body, and
 * the reply is parsed into a BillRecordDetailResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for one bill record by its history id ("hId"), at the list's own detail address.
 */
public class BillRecordDetailRequest extends BaseRequest
{
    private static final long serialVersionUID = -6311427840961557322L;

    private final String url;

    private final String hId;

    public BillRecordDetailRequest(int commandId, String url, String hId)
    {
        setCommandId(commandId);
        this.url = url;
        this.hId = hId;
        // The parameter is added at construction and the fields are final, so the same request
        // object cannot be pointed at another record; build a new one instead.
        addUrlParams("hId", hId);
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
        return new Gson().fromJson(response, BillRecordDetailResponse.class);
    }

    public String getHId()
    {
        return hId;
    }
}
