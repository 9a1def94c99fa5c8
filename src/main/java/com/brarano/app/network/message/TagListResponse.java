/*
 * Gson fills data with the reply's topic entries, and data stays null if the reply has none.
 */
package com.brarano.app.network.message;

import com.brarano.app.logic.videogame.model.TopicInfo;

public class TagListResponse extends BaseResponse {
	private static final long serialVersionUID = 2672073015618140095L;

	private TopicInfo[] data;

	public TopicInfo[] getData() {
		return data;
	}
}
