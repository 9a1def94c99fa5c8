/*
 * A GET with no parameters (command 131) whose reply is parsed into RoomStatusResponse, a type
 * from the data.protocol package rather than from this one.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.data.protocol.RoomStatusResponse;

public class HostStatusRequest extends BaseRequest {
	private static final long serialVersionUID = -2128819334532516879L;

	public HostStatusRequest() {
		setCommandId(131);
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
		return ApiUrls.HOST_STATUS_URL;
	}

	@Override
	public int getMethod() {
		// Method 0 means GET, so the null from getHttpEntity is never consulted.
		return 0;
	}

	@Override
	public Object dePackage(String response) {
		return new Gson().fromJson(response, RoomStatusResponse.class);
	}
}
