/*
 * Sends the tag list as a JSON body under command 147 and parses the reply with a fresh Gson into
 * a TagSaveResponse. The body is built from this object's fields when getHttpEntity runs, so
 * setTagList must be called before the request is sent.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.model.TagItem;
import java.util.List;

public class TagSaveRequest extends BaseRequest {
	private static final long serialVersionUID = 3121751611920551691L;

	private List<TagItem> tagList;

	public TagSaveRequest() {
		setCommandId(147);
	}

	@Override
	public String getHttpEntity() {
		// With default Gson settings, a tagList that was never set is left out of the JSON rather
		// than written as null.
		return new Gson().toJson(this);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.TAG_SAVE_URL;
	}

	@Override
	public int getMethod() {
		// Method code 1 goes with a JSON body here, as it does in every request in these packages
		// that builds one.
		return 1;
	}

	@Override
	public Object dePackage(String response) {
		return new Gson().fromJson(response, TagSaveResponse.class);
	}

	public List<TagItem> getTagList() {
		return tagList;
	}

	public void setTagList(List<TagItem> tagList) {
		this.tagList = tagList;
	}
}
