/*
 * Reply to the tag save; it adds nothing to BaseResponse but its own serial id.
 */
package com.brarano.app.network.message;

public class TagSaveResponse extends BaseResponse {
	private static final long serialVersionUID = -4602999265768350355L;
}
