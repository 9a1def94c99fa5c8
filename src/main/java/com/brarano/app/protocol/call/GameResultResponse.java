/*
 * Reply to a game result: a string map under data plus a top-level remoteStream, both null when
 * their keys are missing.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;
import java.util.HashMap;

public class GameResultResponse extends BaseResponse
{
    private static final long serialVersionUID = 2314387612444464648L;

    private HashMap<String, String> data;

    private String remoteStream;

    public HashMap<String, String> getData()
    {
        return data;
    }

    public String getRemoteStream()
    {
        return remoteStream;
    }
}
