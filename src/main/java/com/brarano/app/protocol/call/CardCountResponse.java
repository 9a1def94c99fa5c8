/*
 * The count is one level down: the reply's data key holds an object whose cardCount field carries
 * the number.
 */
package com.brarano.app.protocol.call;

import com.brarano.app.network.message.BaseResponse;

import java.io.Serializable;

/**
 * The user's card count (101).
 */
public class CardCountResponse extends BaseResponse
{
    private static final long serialVersionUID = 4951905208064958305L;

    private CardCount data;

    public CardCount getData()
    {
        return data;
    }

    public static class CardCount implements Serializable
    {
        private static final long serialVersionUID = -6290386460834785154L;

        private int cardCount;

        public int getCardCount()
        {
            // This is 0 both when the server sends 0 and when the key is missing, so the two cases
            // cannot be told apart here.
            return cardCount;
        }
    }
}
