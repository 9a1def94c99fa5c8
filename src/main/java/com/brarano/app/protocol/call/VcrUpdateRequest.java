/*
 * Sends vcr_01 as a JSON body under command 106 and parses the reply into VcrResponse. Gson uses
 * the field name as the JSON key, so renaming the field changes what is sent.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class VcrUpdateRequest extends BaseRequest
{
    private static final long serialVersionUID = 754525233833686108L;

    private String vcr_01;

    public VcrUpdateRequest()
    {
        setCommandId(106);
    }

    @Override
    public String getHttpEntity()
    {
        // Gson leaves a null vcr_01 out of the body.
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
        return ApiUrls.VCR_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, VcrResponse.class);
    }

    public String getVcr_01()
    {
        return vcr_01;
    }

    public void setVcr_01(String vcr_01)
    {
        this.vcr_01 = vcr_01;
    }
}
