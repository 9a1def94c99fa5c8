/*
 * Builds a password-change call. The username and the old and new passwords are set through
 * setters, getHttpEntity serializes the whole object with Gson as the body, getUrl supplies the
 * fixed endpoint, and dePackage parses the reply text into a ChangePasswordResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

public class ChangePasswordRequest extends BaseRequest {

	private static final long serialVersionUID = 5575208447676723180L;

	private String username;
	private String oldPassword;
	private String newPassword;

	public ChangePasswordRequest() {
		// Command id 5 is set at construction, so every instance carries it before any field is
		// filled.
		setCommandId(5);
	}

	@Override
	public Object dePackage(String result) {
		return new Gson().fromJson(result, ChangePasswordResponse.class);
	}

	@Override
	public String getHttpEntity() {
		// Gson writes all non-static instance fields, including any declared in BaseRequest. Unset
		// fields are null and default Gson leaves them out.
		return (new Gson()).toJson(this);
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	@Override
	public String getUrl() {
		return ApiUrls.CHANGE_PASSWORD_URL;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 2;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
