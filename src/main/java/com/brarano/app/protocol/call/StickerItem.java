/*
 * Gson fills id from a sticker entry. There is no setter, so id is read-only after parsing.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

/**
 * One sticker of the sticker list: its id.
 */
public class StickerItem implements Serializable
{
    private static final long serialVersionUID = 5113609627316712260L;

    private String id;

    public String getId()
    {
        return id;
    }
}
