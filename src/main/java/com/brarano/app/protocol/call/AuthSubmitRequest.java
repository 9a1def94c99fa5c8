/*
 * Sends an AuthInfo as the JSON body under command id 93 to AUTH_SUBMIT_URL, while the code value
 * is sent as a request header rather than in the body.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;
import com.brarano.app.network.message.BaseRequest;

public class AuthSubmitRequest extends BaseRequest
{
    private static final long serialVersionUID = -3357399648940615661L;
    /**
     * 认证人的信息
     */
    private AuthInfo data;
    private String code;

    public AuthSubmitRequest()
    {
        setCommandId(93);
    }

    @Override
    public String getHttpEntity()
    {
        // Only the AuthInfo is serialized, not this request, so code never appears in the body; if
        // data is null, Gson produces the text null.
        return new Gson().toJson(getData());
    }

    @Override
    public String getContentType()
    {
        return null;
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.AUTH_SUBMIT_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        // Read as AuthSubmitResponse, whose data is an AuthInfo.
        return new Gson().fromJson(response, AuthSubmitResponse.class);
    }

    public AuthInfo getData()
    {
        return data;
    }

    public void setData(AuthInfo data)
    {
        this.data = data;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
        // The header is added only when StringUtils.isNullOrEmpty rejects the value, so passing
        // null still sets the field to null but leaves the headers untouched.
        if (!StringUtils.isNullOrEmpty(code))
        {
            addHeader("code", code);
        }
    }
}
