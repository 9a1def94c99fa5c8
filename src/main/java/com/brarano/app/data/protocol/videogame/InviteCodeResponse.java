/*
 * Carries one integer, offset, on top of what BaseResponse holds; nothing here sets it, so its
 * value comes only from whatever builds the response.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;

public class InviteCodeResponse extends BaseResponse {
    private static final long serialVersionUID = -1911846293190025148L;

    private int offset;

    public int getOffset() {
        return offset;
    }
}
