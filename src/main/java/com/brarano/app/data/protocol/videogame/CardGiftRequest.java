/*
 * Request of command 100, sent to CARD_GIFT_URL and answered by a CardGiftResponse that dePackage
 * builds from the reply text.
 */
package com.brarano.app.data.protocol.videogame;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.network.message.BaseRequest;

public class CardGiftRequest extends BaseRequest {
    private static final long serialVersionUID = -3241443489064796304L;

    public CardGiftRequest() {
        setCommandId(100);
    }

    @Override
    public String getHttpEntity() {
        // Gson writes this object including inherited instance fields; the class adds none of its
        // own, and the static serialVersionUID is left out.
        return new Gson().toJson(this);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getUrl() {
        return ApiUrls.CARD_GIFT_URL;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Object dePackage(String response) {
        return new Gson().fromJson(response, CardGiftResponse.class);
    }
}
