/*
 * Builds its JSON body from the public uid field at send time and parses the reply as the shared
 * ResultResponse. uid has to be assigned before the request goes out.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * Stops following a user (137). The body is {"uid": ...}.
 */
public class UnfollowRequest extends BaseRequest {

	private static final long serialVersionUID = 6214793151035487250L;

	public String uid;

	public UnfollowRequest() {
		setCommandId(137);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, ResultResponse.class);
	}

	@Override
	public String getHttpEntity() {
		// uid is the only field of this class that Gson writes; if it was never assigned, it is
		// left out of the body.
		return (new Gson()).toJson(this);
	}

	@Override
	public String getUrl() {
		return ApiUrls.UNFOLLOW_URL;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 1;
	}

}
