/*
 * Sends a tid as a JSON body under command 97 and reads the reply as an EmptyResponse. Gson omits
 * an unset tid, leaving nothing from this class in the body.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class TruthTaskRequest extends BaseRequest
{
    private static final long serialVersionUID = 73689989593105148L;

    private String tid;

    public TruthTaskRequest()
    {
        setCommandId(97);
    }

    @Override
    public String getHttpEntity()
    {
        // Built fresh from the current tid on each call.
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
        return ApiUrls.TRUTH_TASK_URL;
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

    public void setTid(String tid)
    {
        this.tid = tid;
    }
}
