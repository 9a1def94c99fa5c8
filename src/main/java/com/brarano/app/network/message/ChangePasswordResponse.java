/*
 * A reply with no fields beyond the inherited errcode, which alone decides success.
 */
package com.brarano.app.network.message;

public class ChangePasswordResponse extends BaseResponse {
	private static final long serialVersionUID = 2467285090263794610L;
}
