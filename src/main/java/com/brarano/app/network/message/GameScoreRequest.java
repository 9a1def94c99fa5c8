/*
 * Posts a game score (command 149) as a JSON body built from whichever of keys, tags, tid, score,
 * type and gid were set, and parses the reply as ResultResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class GameScoreRequest extends BaseRequest {
	private static final long serialVersionUID = 2952418350850749176L;

	private String keys;

	private String tags;

	private String tid;

	/**
	 * All values, score included, are strings, so setScore("120") sends "score":"120" as text.
	 */
	private String score;

	private String type;

	private String gid;

	public GameScoreRequest() {
		setCommandId(149);
	}

	@Override
	public String getHttpEntity() {
		// Fields never set stay null, and Gson leaves them out of the body.
		return new Gson().toJson(this);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.GAME_SCORE_URL;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public Object dePackage(String response) {
		return new Gson().fromJson(response, ResultResponse.class);
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
}
