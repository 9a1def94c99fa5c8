/*
 * Parsed from follow list and relation replies. data is null when the reply has none, and its rows
 * reuse FollowRequest.
 */
package com.brarano.app.network.message;

import java.util.List;

/**
 * Rows of a follow list; more is nonzero while another page exists.
 */
public class FollowListResponse extends BaseResponse {

	private static final long serialVersionUID = 1840270937720466301L;

	private List<FollowRequest> data;

	/**
	 * A missing "more" stays 0, so hasMore is false.
	 */
	private int more;

	public List<FollowRequest> getData() {
		return data;
	}

	public boolean hasMore() {
		return more != 0;
	}
}
