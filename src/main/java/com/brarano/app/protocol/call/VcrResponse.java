/*
 * Reply to VcrUpdateRequest, adding no fields to BaseResponse.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class VcrResponse extends BaseResponse
{
    private static final long serialVersionUID = 1129118444039378195L;
}
