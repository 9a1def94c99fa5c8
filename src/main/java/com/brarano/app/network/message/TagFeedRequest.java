/*
 * A GET (command 148) for the items of one tag: setTid stores the id and adds it as the "tid" URL
 * parameter, and the reply is parsed as ItemListResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class TagFeedRequest extends BaseRequest {
	private static final long serialVersionUID = 3964940274065812628L;

	private String tid;

	public TagFeedRequest() {
		setCommandId(148);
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
		return ApiUrls.TAG_FEED_URL;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public Object dePackage(String response) {
		return new Gson().fromJson(response, ItemListResponse.class);
	}

	public void setTid(String tid) {
		this.tid = tid;
		addUrlParams("tid", tid);
	}
}
