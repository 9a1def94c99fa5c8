/*
 * Sends a redeem code. setCode fills the single field, getHttpEntity serializes the object with
 * Gson, and dePackage parses the reply into RedeemCodeResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

public class RedeemCodeRequest extends BaseRequest {

	private static final long serialVersionUID = 5283090402365173907L;

	private String code;

	public RedeemCodeRequest(){
		// Command id 189 is fixed at construction.
		setCommandId(189);
	}
	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, RedeemCodeResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return (new Gson()).toJson(this);
	}

	@Override
	public String getUrl() {
		return ApiUrls.REDEEM_CODE_URL;
	}

	public void setCode(String code) {
		this.code = code;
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
