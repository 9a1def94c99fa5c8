/*
 * Fetches the message list from MESSAGE_LIST_URL under command id 190 with no body and method code
 * 0, declares a JSON UTF-8 content type, and parses the reply into MessageListResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

/**
 * 获取消息列表请求类
 * 
 */
public class MessageListRequest extends BaseRequest
{
    private static final long serialVersionUID = -6853681958375728360L;

    public MessageListRequest()
    {
        setCommandId(190);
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
        return ApiUrls.MESSAGE_LIST_URL;
    }

    @Override
    public int getMethod()
    {
        return 0;
    }

    @Override
    public Object dePackage(String response)
    {
        // The parsed response still needs initMsgDatas to run before getMsgData can return any
        // messages.
        return new Gson().fromJson(response, MessageListResponse.class);
    }

}
