/*
 * Sends command 115 with type and gid in the JSON body, while type is also placed into the address
 * through GROUP_URL_FORMAT; the reply is parsed into GroupResponse.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;
import com.brarano.app.network.message.BaseRequest;

public class GroupRequest extends BaseRequest
{
    private static final long serialVersionUID = -7008556669583072721L;

    private int type;

    private String gid;

    public GroupRequest()
    {
        setCommandId(115);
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
        // The format receives the boxed int type as its only argument, so type 2 puts 2 into the
        // URL pattern, and changing type changes both the URL and the body.
        return StringUtils.format(ApiUrls.GROUP_URL_FORMAT, new Object[]{getType()});
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, GroupResponse.class);
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getGid()
    {
        return this.gid;
    }

    public void setGid(String gid)
    {
        this.gid = gid;
    }
}
