/*
 * A GET (command 150) for one page of a tag's feed. setTid and setPage each add a URL parameter,
 * sent in call order, and the reply is parsed as TagPageResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class TagPageRequest extends BaseRequest {
	private static final long serialVersionUID = -1136587492469901472L;

	private String tid;

	private int page;

	public TagPageRequest() {
		setCommandId(150);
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
		return ApiUrls.TAG_PAGE_URL;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public Object dePackage(String response) {
		return new Gson().fromJson(response, TagPageResponse.class);
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
		addUrlParams("tid", tid);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
		// Example: setTid("7") then setPage(2) gives "?tid=7&page=2"; a page of 0 is sent too if
		// it is set.
		addUrlParams("page", String.valueOf(page));
	}
}
