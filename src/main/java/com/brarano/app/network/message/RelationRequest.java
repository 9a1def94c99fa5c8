/*
 * Builds a GET with a uid query parameter and parses the reply as FollowListResponse, so the
 * answer is read from its data list.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * Asks whether the signed-in user follows uid (135). The reply lists the follow row, or none.
 */
public class RelationRequest extends BaseRequest {

	private static final long serialVersionUID = 2938471650217741803L;

	private String uid;

	public RelationRequest() {
		setCommandId(135);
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
		return ApiUrls.RELATION_URL;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
		// A null uid is still added, and it goes out as an empty "uid=" parameter.
		addUrlParams("uid", uid);
	}

}
