/*
 * Gson reply of command 100 whose data object carries uId and cardCount.
 */
package com.brarano.app.data.protocol.videogame;

import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * Cards given to a user (100): whom (uId) and how many.
 */
public class CardGiftResponse extends BaseResponse {
    private static final long serialVersionUID = 2604771016306786125L;

    private CardGift data;

    public CardGift getData() {
        return data;
    }

    public static class CardGift implements Serializable {
        private static final long serialVersionUID = 7406412622419330906L;

        private String uId;
        private int cardCount;

        /**
         * The getter is named getuId; Gson fills the field from the key uId.
         */
        public String getuId() {
            return uId;
        }

        public int getCardCount() {
            // 0 when the reply omits the count.
            return cardCount;
        }
    }
}
