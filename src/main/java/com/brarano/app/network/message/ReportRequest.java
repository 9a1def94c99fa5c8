/*
 * Posts a report (command 99) about uid. The five private fields, when set, become the JSON body,
 * and the reply is parsed as ResultResponse. Only setters exist, so the values cannot be read back
 * from the request.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class ReportRequest extends BaseRequest {
	private static final long serialVersionUID = -4409601626258658367L;

	private String uid;

	private String reason;

	private String fromType;

	private String type;

	private String content;

	public ReportRequest() {
		setCommandId(99);
	}

	@Override
	public String getHttpEntity() {
		// Gson skips null fields and the inherited transient ones; for example, setting only uid
		// and reason sends just those two keys.
		return new Gson().toJson(this);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.REPORT_URL;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public Object dePackage(String response) {
		return new Gson().fromJson(response, ResultResponse.class);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
