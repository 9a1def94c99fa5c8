/*
 * Sends no body: type and page reach the server only as URL parameters, and the reply is parsed
 * into a UserListResponse. The fields just mirror what the setters last received.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

/**
 * One page of a user list of the given type (172), sent as the "type" and "page" URL parameters.
 */
public class UserListRequest extends BaseRequest {

	private static final long serialVersionUID = 5518246093718224361L;

	/**
	 * Reading this field tells nothing about the URL; only the setter below adds the matching
	 * parameter.
	 */
	private int type;
	private int page;

	public UserListRequest() {
		setCommandId(172);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, UserListResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.USER_LIST_URL;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	public int getType() {
		return type;
	}

	public int getPage() {
		return page;
	}

	public void setType(int type) {
		this.type = type;
		// The parameter exists only once this setter has run. A request whose type was never set
		// sends no "type" parameter at all, even though the field reads 0. For example, setType(2)
		// stores 2 and adds "type" with the value "2".
		addUrlParams("type", String.valueOf(type));
	}

	public void setPage(int page) {
		this.page = page;
		addUrlParams("page", String.valueOf(page));
	}

}
