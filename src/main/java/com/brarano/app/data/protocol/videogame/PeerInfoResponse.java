/*
 * Wraps the peer's profile, a UserProfile2, as the data of a server response, read through
 * getData; nothing here fills it.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile2;

public class PeerInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 3533320345221537307L;

    private UserProfile2 data;

    public UserProfile2 getData() {
        return data;
    }
}
