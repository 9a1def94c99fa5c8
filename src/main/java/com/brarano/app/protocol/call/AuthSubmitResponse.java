/*
 * Reply to the submission of basic verification details. Unlike the other replies here, it has a
 * setter, so callers can replace its data after parsing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

/**
 * 上传认证基本信息的回应类
 * 
 */
public class AuthSubmitResponse extends BaseResponse
{
    private static final long serialVersionUID = -1731157703508216197L;

    /**
     * The same AuthInfo type the submit request sends, filled from the reply's data key.
     */
    private AuthInfo data;

    public AuthInfo getData()
    {
        return data;
    }

    public void setData(AuthInfo data)
    {
        this.data = data;
    }

}
