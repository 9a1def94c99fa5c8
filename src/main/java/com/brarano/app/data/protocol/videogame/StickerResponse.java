/*
 * Wraps an array of StickerItem as the data of a server response; this is the type that
 * StickerRequest.dePackage parses into.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;
import com.brarano.app.protocol.call.StickerItem;

public class StickerResponse extends BaseResponse {
    private static final long serialVersionUID = 2511892408654622864L;

    private StickerItem[] data;

    public StickerItem[] getData() {
        return data;
    }
}
