/*
 * Requests video info for one vid. The value sits in a map that alone is sent as the JSON body
 * with a JSON content type, and the reply is parsed into VideoInfoResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoInfoRequest extends BaseRequest {
	private static final long serialVersionUID = -2119158176349565244L;
	
	/**
	 * Created eagerly, so getVid before setVid returns null instead of throwing.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public VideoInfoRequest(){
		setCommandId(159);
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, VideoInfoResponse.class);
	}

	@Override
	public String getHttpEntity() {
		// Only params is serialized, so the body holds just the vid key and none of the request's
		// own fields.
		return new Gson().toJson(params);
	}

	@Override
	public String getUrl() {
		return ApiUrls.VIDEO_INFO_URL;
	}

	public String getVid() {
		return params.get("vid");
	}

	public void setVid(String vid) {
		// An empty vid is stored as "", so after any setVid call the body has the key, for example
		// {"vid":""}.
		if (StringUtils.isEmpty(vid)) {
			params.put("vid", "");
		} else {
			params.put("vid", vid);
		}

	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public int getMethod() {
		return 1;
	}

}
