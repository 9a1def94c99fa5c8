package com.brarano.app.network.message;

/**
 * Declares no fields of its own; only what BaseResponse holds is read from the reply.
 */
public class VerifyCodeResponse extends BaseResponse {

	private static final long serialVersionUID = 6990691097732215474L;


	public VerifyCodeResponse(){}
}
