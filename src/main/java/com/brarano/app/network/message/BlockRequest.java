/*
 * Posts a block for the uid field as a JSON body and parses the reply as ResultResponse. The
 * command id 139 comes back as msg.what to the handler.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * Blocks a user (139). The body is {"uid": ...}.
 */
public class BlockRequest extends BaseRequest {

	private static final long serialVersionUID = -8127364028816203954L;

	public String uid;

	public BlockRequest() {
		setCommandId(139);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, ResultResponse.class);
	}

	@Override
	public String getHttpEntity() {
		// Gson leaves out null fields, so an unset uid sends "{}".
		return (new Gson()).toJson(this);
	}

	@Override
	public String getUrl() {
		return ApiUrls.BLOCK_URL;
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
