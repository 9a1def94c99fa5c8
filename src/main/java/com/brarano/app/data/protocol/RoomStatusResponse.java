/*
 * Gson reply of the room status that holds the room's GameRoomInfo under data, which is null when
 * the reply carries none.
 */
package com.brarano.app.data.protocol;

import com.brarano.app.network.message.BaseResponse;
import com.brarano.app.logic.videogame.model.GameRoomInfo;

public class RoomStatusResponse extends BaseResponse {
    private static final long serialVersionUID = -1156475095218054414L;

    private GameRoomInfo data;

    public GameRoomInfo getData() {
        return data;
    }
}
