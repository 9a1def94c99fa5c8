/*
 * Gson fills both fields from the coins list reply. Neither has a setter, and either is null when
 * its key is absent.
 */
package com.brarano.app.protocol.call;

import java.io.Serializable;

/**
 * One banner of the coins list: its image and the screen a tap jumps to (a jumpui name).
 */
public class BannerItem implements Serializable
{
    private static final long serialVersionUID = 3047512233476510986L;

    private String imageUrl;

    private String jumpui;

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getJumpui()
    {
        return jumpui;
    }
}
