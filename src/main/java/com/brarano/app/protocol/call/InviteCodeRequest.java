/*
 * Submits an invite code as a JSON body under command 121 and parses the reply into
 * InviteCodeResponse. Set the code before the body is built; getInviteCode reads back what was
 * set.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;
import com.brarano.app.data.protocol.videogame.InviteCodeResponse;

public class InviteCodeRequest extends BaseRequest
{
    private static final long serialVersionUID = -301684797063474848L;

    private String inviteCode;

    public InviteCodeRequest()
    {
        setCommandId(121);
    }

    @Override
    public String getHttpEntity()
    {
        // Under Gson's default settings a null inviteCode is left out of the body.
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
        return ApiUrls.INVITE_CODE_URL;
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public Object dePackage(String response)
    {
        return new Gson().fromJson(response, InviteCodeResponse.class);
    }

    public String getInviteCode()
    {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode)
    {
        this.inviteCode = inviteCode;
    }
}
