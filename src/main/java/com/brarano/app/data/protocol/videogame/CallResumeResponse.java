/*
 * Gson reply whose data field carries the CallResumeInfo of a call to resume; data is null when
 * the reply has no such key.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;
import com.brarano.app.logic.videogame.model.CallResumeInfo;

public class CallResumeResponse extends BaseResponse {
    private static final long serialVersionUID = -3834933876775491491L;

    private CallResumeInfo data;

    public CallResumeInfo getData() {
        return data;
    }
}
