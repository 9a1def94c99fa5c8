/*
 * Sends a country code, phone number, uid and verify code as the JSON body of the whole object,
 * with command id 6, and parses the reply into VerifyCodeResponse. The fields are plain get/set
 * pairs with no checks.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

public class VerifyCodeRequest extends BaseRequest {

	private static final long serialVersionUID = 2261395466537004817L;
	private String countryCode;
	private String phoneNumber;
	private String uid;

	private String verifyCode;

	public VerifyCodeRequest() {
		setCommandId(6);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, VerifyCodeResponse.class);
	}

	public String getCountryCode() {
		return countryCode;
	}

	@Override
	public String getHttpEntity() {
		// Default Gson omits null fields. With only phoneNumber and verifyCode set, the body holds
		// those two keys plus any non-null fields from BaseRequest.
		return (new Gson()).toJson(this);
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getUid() {
		return uid;
	}

	@Override
	public String getUrl() {
		return ApiUrls.VERIFY_CODE_URL;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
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
