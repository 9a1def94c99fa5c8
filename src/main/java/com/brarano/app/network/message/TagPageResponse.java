/*
 * Gson fills data with the page's feed items and more with the reply's page flag; a missing "more"
 * reads as 0.
 */
package com.brarano.app.network.message;

import com.brarano.app.logic.videogame.model.FeedItem;

public class TagPageResponse extends BaseResponse {
	private static final long serialVersionUID = -4249563238703397588L;

	private FeedItem[] data;

	public FeedItem[] getData() {
		return data;
	}

	private int more;

	/**
	 * Any nonzero "more" means another page exists.
	 */
	public boolean hasMore() {
		return more != 0;
	}
}
