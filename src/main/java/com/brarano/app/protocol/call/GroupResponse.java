/*
 * Reply for GroupRequest, adding no fields to BaseResponse.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class GroupResponse extends BaseResponse
{

    private static final long serialVersionUID = 2494859579059529898L;

}
