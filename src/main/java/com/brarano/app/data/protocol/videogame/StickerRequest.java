/*
 * Describes the request with command id 126 sent to ApiUrls.STICKER_URL, with no body and no
 * content type, and parses the answer text into a StickerResponse with Gson.
 */
package com.brarano.app.data.protocol.videogame;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class StickerRequest extends BaseRequest {
    private static final long serialVersionUID = -4325594135513393064L;

    public StickerRequest() {
        setCommandId(126);
    }

    @Override
    public String getHttpEntity() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getUrl() {
        return ApiUrls.STICKER_URL;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Object dePackage(String response) {
        // A new Gson instance on each call; malformed JSON makes Gson throw JsonSyntaxException,
        // and empty text yields null.
        return new Gson().fromJson(response, StickerResponse.class);
    }
}
