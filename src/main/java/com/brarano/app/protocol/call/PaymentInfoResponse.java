/*
 * Wraps PaymentInfo as the data field of a reply, and data is null if the reply lacks it.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

public class PaymentInfoResponse extends BaseResponse
{
    private static final long serialVersionUID = 3132098575828097739L;

    private PaymentInfo data;

    public PaymentInfo getData()
    {
        return data;
    }
}
