/*
 * Carries neither body nor URL parameters, so only the fixed address and method code 0 identify
 * it. Each dePackage call uses a fresh Gson instance.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * Asks for the app's latest version (230); the reply is a VersionCheckResponse.
 */
public class VersionCheckRequest extends BaseRequest {

	private static final long serialVersionUID = 6120893742260175081L;

	public VersionCheckRequest() {
		setCommandId(230);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, VersionCheckResponse.class);
	}

	@Override
	public String getHttpEntity() {
		// There is no body; every request here that returns method code 0 leaves the entity null.
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.VERSION_CHECK_URL;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}
}
