/*
 * Reply to the video list: data holds the page's videos, and it is null when the reply has no data
 * key.
 */
package com.brarano.app.network.message;

import com.brarano.app.logic.videogame.model.PrivateVideo;

import java.util.ArrayList;

public class VideoListResponse extends BaseResponse {

	private static final long serialVersionUID = -1123569827345087716L;

	private ArrayList<PrivateVideo> data;

	public ArrayList<PrivateVideo> getData() {
		return data;
	}
}
