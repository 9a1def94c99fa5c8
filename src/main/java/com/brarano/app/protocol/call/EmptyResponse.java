/*
 * Stands for a reply whose body carries nothing beyond the fields of BaseResponse itself.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

/**
 * 空回复
 * 
 * 
 */
public class EmptyResponse extends BaseResponse
{
    private static final long serialVersionUID = -9215305725570464545L;
}
