/*
 * Builds the POST that creates an account and parses its reply into SignUpResponse. The uid and
 * token headers are added only if a session was already set on RequestDispatcher.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * Creates an account with a user name (11). The body is this object as Gson JSON, keyed userName
 * and deviceId; the reply holds the new session.
 */
public class SignUpRequest extends BaseRequest {

	private static final long serialVersionUID = 3047158723618120414L;

	private String userName;
	private String deviceId;

	public SignUpRequest() {
		setCommandId(11);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, SignUpResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return (new Gson()).toJson(this);
	}

	@Override
	public String getUrl() {
		return ApiUrls.SIGN_UP_URL;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	public void setUserName(String userName) {
		// An unset userName or deviceId stays null, and Gson leaves it out of the body.
		this.userName = userName;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
