/*
 * Reply to a card purchase; Gson parses the data object into a map of string keys and values.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;
import java.util.HashMap;

/**
 * Its data is a string map; "cardOffset" and "timer" are the keys read.
 */
public class CardPurchaseResponse extends BaseResponse
{
    private static final long serialVersionUID = -3646504531215805217L;

    /**
     * This is null when the reply has no data key; callers reading the keys must check for that
     * first.
     */
    private HashMap<String, String> data;

    public HashMap<String, String> getData()
    {
        return data;
    }
}
