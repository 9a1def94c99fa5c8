/*
 * Subclass of BaseResponse with no fields, carrying only inherited members.
 */
package com.brarano.app.network.message;

public class ResultResponse extends BaseResponse {

	private static final long serialVersionUID = 8598066267544455577L;

	public ResultResponse(){}
}
