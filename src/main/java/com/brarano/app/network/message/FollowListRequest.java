/*
 * Builds a GET for one page of a follow list. setType and setPage each store their value and add
 * it as a URL parameter, so only parameters set through them are sent. The reply is parsed as
 * FollowListResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * One page of the followers (type 0) or the followed users (any other type) of the signed-in
 * user (138), sent as the "type" and "page" URL parameters.
 */
public class FollowListRequest extends BaseRequest {

	private static final long serialVersionUID = -3790218569147230952L;

	/**
	 * These fields serve only the getters; no body carries them, since a GET sends none.
	 */
	private int type;
	private int page;

	public FollowListRequest() {
		setCommandId(138);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, FollowListResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.FOLLOW_LIST_URL;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public int getType() {
		return type;
	}

	public int getPage() {
		return page;
	}

	public void setType(int type) {
		this.type = type;
		// Example: setType(1) then setPage(3) gives "?type=1&page=3".
		addUrlParams("type", String.valueOf(type));
	}

	public void setPage(int page) {
		this.page = page;
		addUrlParams("page", String.valueOf(page));
	}

}
