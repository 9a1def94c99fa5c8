/*
 * A GET with no parameters (command 146) for the list of tags, parsed into TagListResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class TagListRequest extends BaseRequest {
	private static final long serialVersionUID = 4368618661335374366L;

	public TagListRequest() {
		setCommandId(146);
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.TAG_LIST_URL;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public Object dePackage(String response) {
		// A reply that is not JSON throws in Gson, and the dispatcher reports that as result 1.
		return new Gson().fromJson(response, TagListResponse.class);
	}
}
