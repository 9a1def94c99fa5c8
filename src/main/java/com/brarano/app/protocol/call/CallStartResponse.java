/*
 * A call start reply can carry either data, for the call that was started, or errdata, describing
 * why it was not; getters return null for whichever key the reply lacks.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class CallStartResponse extends BaseResponse
{
    private static final long serialVersionUID = -673275091883936126L;

    private CallMessages.CallInfo data;

    private CallMessages.CallError errdata;

    public CallMessages.CallInfo getData()
    {
        return data;
    }

    public CallMessages.CallError getErrdata()
    {
        return errdata;
    }
}
