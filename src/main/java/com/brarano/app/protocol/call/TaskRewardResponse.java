/*
 * Reply to TaskRequest. diamond is 0 when the reply omits it.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class TaskRewardResponse extends BaseResponse
{
    private static final long serialVersionUID = 1602889960758707032L;

    private int diamond;

    public int getDiamond()
    {
        return diamond;
    }
}
