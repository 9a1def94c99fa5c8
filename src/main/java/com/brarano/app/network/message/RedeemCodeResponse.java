/*
 * Adds no fields. Redeem replies parse into it and expose only BaseResponse members.
 */
package com.brarano.app.network.message;

public class RedeemCodeResponse extends BaseResponse {

	private static final long serialVersionUID = -689305771642237119L;

	public RedeemCodeResponse() {
		super();
	}

}
