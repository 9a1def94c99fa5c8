/*
 * Builds a match call. matchType is formatted into the URL, the object's fields go as a JSON body
 * with a JSON content type, and the reply is parsed into MatchResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

public class MatchRequest extends BaseRequest {

	private static final long serialVersionUID = 1867609251435401192L;
	/**
	 * 匹配类型
	 */
	private int matchType;

	private String tid;

	/**
	 * Defaults to 60 unless setFromType changes it, and it is sent in the body.
	 */
	private int fromType = 60;

	public MatchRequest() {
		setCommandId(204);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, MatchResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return new Gson().toJson(this);
	}

	@Override
	public String getUrl() {
		// matchType + "" turns the int into a string for the format, so 3 gives "3". Gson also
		// writes matchType into the body.
		return String.format(ApiUrls.MATCH_URL_FORMAT, matchType + "");
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	/**
	 * The value is stored in tid, so its JSON key is "tid", not "uid".
	 */
	public void setUid(String uid) {
		this.tid = uid;
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public int getMethod() {
		return 1;
	}

}
