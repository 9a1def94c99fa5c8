/*
 * Adds no fields to BaseResponse. Video info replies parse into it.
 */
package com.brarano.app.network.message;

public class VideoInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 1433070508619070881L;

	public VideoInfoResponse() {
		super();
	}

}
