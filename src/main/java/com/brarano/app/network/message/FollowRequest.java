/*
 * Posts a follow with its non-null public fields as JSON and parses the reply as ResultResponse.
 * Gson also builds this class from follow list rows, where the inherited transient fields play no
 * part.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * Follows a user (136). The public fields are the body; the same object is one row of the friend
 * lists (orderStatus "0"/"1" on, "2" busy).
 */
public class FollowRequest extends BaseRequest {

	private static final long serialVersionUID = -2675906166530947413L;

	public String uid;
	public String nickName;
	public String headerUrl;
	public String orderStatus;

	public FollowRequest() {
		setCommandId(136);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, ResultResponse.class);
	}

	@Override
	public String getHttpEntity() {
		// Gson omits null fields, so a follow with only uid set sends just {"uid": ...}.
		return (new Gson()).toJson(this);
	}

	@Override
	public String getUrl() {
		return ApiUrls.FOLLOW_URL;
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
