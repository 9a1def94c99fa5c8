/*
 * Posts command 94 to the live state address with type_id as the JSON body, and parses the reply
 * into a TaskResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class GameTypeRequest extends BaseRequest
{
    private static final long serialVersionUID = -3954008306179195437L;

    /**
     * Gson uses the field name as the JSON key, so this goes out as "type_id". Being an int, it is
     * sent as 0 when never set.
     */
    private int type_id;

    public GameTypeRequest()
    {
        setCommandId(94);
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
        return ApiUrls.LIVE_STATE_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, TaskResponse.class);
    }

    public int getType_id()
    {
        return type_id;
    }

    public void setType_id(int type_id)
    {
        this.type_id = type_id;
    }
}
