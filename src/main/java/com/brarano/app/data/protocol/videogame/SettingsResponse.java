/*
 * Wraps GeoSettings as the data of a server response, read through getData; nothing here fills it.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;
import com.brarano.app.network.message.GeoSettings;

public class SettingsResponse extends BaseResponse {
    private static final long serialVersionUID = -4435054108585592224L;

    private GeoSettings data;

    public GeoSettings getData() {
        return data;
    }
}
