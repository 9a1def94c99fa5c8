/*
 * A GET with no parameters or body for the gift list (command 301), parsed into GiftListResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * The gifts that can be sent, each with its price in cards.
 */
public class GiftListRequest extends BaseRequest {

	private static final long serialVersionUID = -1945731402367417733L;

	public GiftListRequest() {
		setCommandId(301);
	}

	@Override
	public Object dePackage(String result) {
		// A reply that is not JSON makes Gson throw, and the dispatcher turns that into result 1.
		return (new Gson()).fromJson(result, GiftListResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.GIFT_LIST_URL;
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
