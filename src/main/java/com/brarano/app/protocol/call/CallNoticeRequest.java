/*
 * Posts the call notice as a JSON body built from its fields under command 180. The reply is read
 * as an EmptyResponse, so only the base reply fields are available. All fields should be set
 * before sending, since the body is built from them when the request goes out.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class CallNoticeRequest extends BaseRequest
{
    private static final long serialVersionUID = -1108611763305260494L;

    private String fid;

    private String gid;

    private String tid;

    /**
     * Being a primitive, typeId is always written: Gson sends 0 when no value was set. String
     * fields that were never set are left out instead.
     */
    private int typeId;

    private String remoteStream;

    public CallNoticeRequest()
    {
        setCommandId(180);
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
        return ApiUrls.CALL_NOTICE_URL;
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

    public String getTid()
    {
        return tid;
    }

    public void setTid(String tid)
    {
        this.tid = tid;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public void setRemoteStream(String remoteStream)
    {
        this.remoteStream = remoteStream;
    }
}
