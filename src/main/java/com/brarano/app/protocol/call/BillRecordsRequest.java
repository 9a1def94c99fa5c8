/*
 * Like the detail request, the caller supplies the command id and address, so one class pages
 * through any bill list. The page is fixed at construction and sent only as a URL parameter.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.network.message.BaseRequest;

/**
 * Asks for one page (from 1) of a bill record list, at the list's own address.
 */
public class BillRecordsRequest extends BaseRequest
{
    private static final long serialVersionUID = 5170287795412734129L;

    private final String url;

    private final int page;

    public BillRecordsRequest(int commandId, String url, int page)
    {
        setCommandId(commandId);
        this.url = url;
        this.page = page;
        // The int is turned into text for the parameter; for example, page 3 becomes "page" with
        // the value "3".
        addUrlParams("page", String.valueOf(page));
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
        return new Gson().fromJson(response, BillRecordsResponse.class);
    }

    public int getPage()
    {
        return page;
    }
}
