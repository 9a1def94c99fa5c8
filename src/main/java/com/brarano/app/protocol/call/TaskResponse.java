/*
 * A reply type that adds no fields of its own to BaseResponse.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class TaskResponse extends BaseResponse
{
    private static final long serialVersionUID = -950189300251364095L;
}
