/*
 * Asks TIME_RANGE_LIST_URL under command 171 for paid call records between two times, which are
 * passed as URL parameters rather than in a body; the reply is parsed into ListResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class TimeRangeRequest extends BaseRequest
{
    private static final long serialVersionUID = 7826183658137074253L;

    private String startTime;

    private String endTime;

    public TimeRangeRequest()
    {
        setCommandId(171);
    }

    @Override
    public String getHttpEntity()
    {
        return null;
    }

    @Override
    public String getContentType()
    {
        return "application/json;charset=UTF-8";
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.TIME_RANGE_LIST_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, ListResponse.class);
    }

    public void setStartTime(String startTime)
    {
        // Each setter also adds a URL parameter, so the query includes startTime and endTime only
        // when these setters are called; the fields themselves are not read anywhere in this
        // class.
        this.startTime = startTime;
        addUrlParams("startTime", startTime);
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
        addUrlParams("endTime", endTime);
    }

}
