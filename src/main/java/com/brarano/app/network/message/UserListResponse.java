/*
 * Gson fills data, count and more from the reply. None of them has a setter, so a response keeps
 * whatever was parsed.
 */
package com.brarano.app.network.message;

import com.brarano.app.logic.videogame.model.UserProfile2;

import java.util.List;

/**
 * A page of users. count is how many of the whole list (in its order) are shown as grid cells;
 * more is nonzero while another page exists.
 */
public class UserListResponse extends BaseResponse {

	private static final long serialVersionUID = -6603818325187290447L;

	private List<UserProfile2> data;

	private int count;

	private int more;

	public List<UserProfile2> getData() {
		return data;
	}

	public int getCount() {
		return count;
	}

	public boolean hasMore() {
		// A reply without a "more" key leaves the field at 0, so it reads as having no further
		// page; 1 or any other nonzero value reads as true.
		return more != 0;
	}
}
