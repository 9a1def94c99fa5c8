/*
 * Response exposing a GenderTopicInfo array through getData, which returns the stored array
 * itself, or null if none is present.
 */
package com.brarano.app.network.message;

import com.brarano.app.logic.videogame.model.GenderTopicInfo;

public class ItemListResponse extends BaseResponse {

	private static final long serialVersionUID = -2734488576199871754L;
	private GenderTopicInfo[] data;
	public GenderTopicInfo[] getData() {
		return data;
	}

	
	
}
