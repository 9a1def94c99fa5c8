/*
 * Serializable holder with public fields; sum is held as a String rather than a number.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/** A gift received: its image and how many (sum) **/
public class GiftItem implements Serializable {

    private static final long serialVersionUID = -1787146862924788286L;

    public String id;

    public String sum;

    public String imageUrl;
}
