/*
 * Sends no body: uid, type and page, all strings, reach the server only as URL parameters added by
 * their setters. The reply is parsed into a VideoListResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * One page of a user's videos (178): type "1" private, "2" public, sent as the "uid", "type" and
 * "page" URL parameters.
 */
public class VideoListRequest extends BaseRequest {

	private static final long serialVersionUID = 7702913846150263298L;

	private String uid;
	private String type;
	private String page;

	public VideoListRequest() {
		setCommandId(178);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, VideoListResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.VIDEO_LIST_URL;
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

	public String getType() {
		return type;
	}

	public String getPage() {
		return page;
	}

	public void setUid(String uid) {
		this.uid = uid;
		// Each value is handed to addUrlParams unchanged, with no number conversion. For example,
		// setPage("2") adds "page" with the value "2". A parameter whose setter never runs is not
		// added.
		addUrlParams("uid", uid);
	}

	public void setType(String type) {
		this.type = type;
		addUrlParams("type", type);
	}

	public void setPage(String page) {
		this.page = page;
		addUrlParams("page", page);
	}

}
