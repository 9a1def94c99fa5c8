/*
 * Collects profile edits into a lazily created, insertion-ordered map, and only that map becomes
 * the JSON body, not the request object. The getters read back from the same map, and the reply is
 * parsed into UserInfoResponse. Every setter except setSignature ignores values StringUtils treats
 * as empty, so only supplied fields are sent.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfoRequest extends BaseRequest {

	private static final long serialVersionUID = -7209823697047051309L;
	/**
	 * Created on first use by getInfo. All reads and writes go through getInfo, so callers never
	 * see it as null.
	 */
	private Map<String, String> info;

	public UserInfoRequest() {
		setCommandId(20);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, UserInfoResponse.class);
	}

	public String getAvatar() {
		// The avatar is stored under the key "headImg".
		return getInfo().get("headImg");
	}

	public String getBirthday() {
		return getInfo().get("birthday");
	}

	public String getGender() {
		return getInfo().get("gender");
	}

	@Override
	public String getHttpEntity() {
		// Example: setNickName("a") followed by setGender("1") gives {"nickName":"a","gender":"1"}
		// in that order, because LinkedHashMap keeps insertion order.
		return (new Gson()).toJson(getInfo());
	}

	public Map<String, String> getInfo() {
		if (info == null) {
			// Capacity 1 is only the starting size, and the map grows as keys are added.
			info = new LinkedHashMap<String, String>(1);
		}
		return info;
	}

	public String getNickName() {
		return getInfo().get("nickName");
	}

	public String getSignature() {
		return getInfo().get("signature");
	}

	@Override
	public String getUrl() {
		return ApiUrls.USER_INFO_URL;
	}

	public void setAvatar(String avatar) {
		// An empty avatar leaves any earlier value in place instead of clearing it.
		if (!StringUtils.isEmpty(avatar)) {
			getInfo().put("headImg", avatar);
		}
	}

	public void setBirthday(String birthday) {
		if (!StringUtils.isEmpty(birthday)) {
			getInfo().put("birthday", birthday);
		}
	}

	public void setGender(String gender) {
		if (!StringUtils.isEmpty(gender)) {
			getInfo().put("gender", gender);
		}
	}

	public void setNickName(String nickName) {
		if (!StringUtils.isEmpty(nickName)) {
			getInfo().put("nickName", nickName);
		}
	}

	/**
	 * phoneNumber has no getter and is only sent.
	 */
	public void setPhoneNumber(String phoneNumber) {
		if (!StringUtils.isEmpty(phoneNumber)) {
			getInfo().put("phoneNumber", phoneNumber);
		}
	}

	public void setSignature(String signature) {
		// Has no empty check, so null or "" is stored as is and overwrites an earlier signature.
		getInfo().put("signature", signature);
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
