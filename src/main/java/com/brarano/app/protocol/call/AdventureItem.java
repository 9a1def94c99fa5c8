/*
 * Parsed entry with a single text field; it has no setter, so Gson is the only thing that fills
 * content.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

/**
 * One dare (adventure) or truth question of the game choices.
 */
public class AdventureItem implements Serializable
{
    private static final long serialVersionUID = -2283317402938826131L;

    private String content;

    public String getContent()
    {
        return content;
    }
}
