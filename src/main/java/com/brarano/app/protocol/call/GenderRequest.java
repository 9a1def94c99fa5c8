/*
 * Sends the user's gender for a uid as a JSON body under command 83 and reads the reply as an
 * EmptyResponse. Set both fields before the body is built, because getHttpEntity reads them at
 * that moment.
 */
package com.brarano.app.protocol.call;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class GenderRequest extends BaseRequest
{
    private static final long serialVersionUID = 1407363972033964206L;

    private String uid;

    private int gender;

    public GenderRequest()
    {
        setCommandId(83);
    }

    @Override
    public String getHttpEntity()
    {
        // Gson leaves out static fields, and by default null ones too. An unset uid is therefore
        // missing from the body, while an unset gender goes out as 0.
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
        return ApiUrls.GENDER_URL;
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

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public int getGender()
    {
        return gender;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }
}
