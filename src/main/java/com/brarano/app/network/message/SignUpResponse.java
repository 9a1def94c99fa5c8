/*
 * Gson fills data with the uid and token of the reply's session object, and data stays null when
 * the reply has none.
 */
package com.brarano.app.network.message;

import java.io.Serializable;

/**
 * The session of a new account: its uid and token.
 */
public class SignUpResponse extends BaseResponse {

	private static final long serialVersionUID = -5290314418377027265L;

	private Session data;

	public Session getData() {
		return data;
	}

	public static class Session implements Serializable {
		private static final long serialVersionUID = 7321806458204164419L;

		public String uid;
		public String token;
	}
}
