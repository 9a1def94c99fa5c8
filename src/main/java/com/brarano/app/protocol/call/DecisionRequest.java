/*
 * Posts a decision as a JSON body built from four string fields under command 95, and reads the
 * reply as an EmptyResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class DecisionRequest extends BaseRequest
{
    private static final long serialVersionUID = 2696175628477073204L;

    private String fid;

    private String gid;

    private String tid;

    /**
     * Unlike the int typeId in CallNoticeRequest, this one is a string: it is written as a JSON
     * string, and it is left out entirely when unset.
     */
    private String typeId;

    public DecisionRequest()
    {
        setCommandId(95);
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
        return ApiUrls.CALL_DECISION_URL;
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

    public void setFid(String fid)
    {
        this.fid = fid;
    }

    public void setGid(String gid)
    {
        this.gid = gid;
    }

    public void setTid(String tid)
    {
        this.tid = tid;
    }

    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }
}
