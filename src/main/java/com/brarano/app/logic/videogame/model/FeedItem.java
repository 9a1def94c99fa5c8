/*
 * Serializable holder with public fields: the video's id, the owner's uId, and its thumbnail and
 * video addresses.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/** One video of a tag's feed page **/
public class FeedItem implements Serializable {

    private static final long serialVersionUID = 2360843658395713904L;

    public String id;

    public String uId;

    public String thumbUrl;

    public String videoUrl;
}
