/*
 * Asks for the current call status with neither a body nor parameters, and parses the reply into a
 * CallStatusResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

/**
 * 获取呼叫状态的请求类
 * 
 * 
 */
public class CallStatusQueryRequest extends BaseRequest
{
    private static final long serialVersionUID = 7921891403676678519L;

    public CallStatusQueryRequest()
    {
        // Command id 170; the status query sends no fields.
        setCommandId(170);
    }

    @Override
    public String getHttpEntity()
    {
        // No body; the request carries no parameters.
        return null;
    }

    @Override
    public String getContentType()
    {
        // This is the only request in these packages that names a content type, even though it
        // sends no body.
        return "application/json;charset=UTF-8";
    }

    @Override
    public String getUrl()
    {
        return ApiUrls.CALL_STATUS_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        // Fields absent from the reply stay at their Java defaults in CallStatusResponse.
        return new Gson().fromJson(response, CallStatusResponse.class);
    }

}
