/*
 * Posts toUid and the IncomingMessage as one JSON object (command 302), with the message nested
 * under "message", and parses the reply as ResultResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.data.message.IncomingMessage;

/**
 * Sends one chat message to toUid; the server relays it to the receiver as an IM push.
 */
public class SendMessageRequest extends BaseRequest {

	private static final long serialVersionUID = 5264039179217260341L;

	private String toUid;
	private IncomingMessage message;

	public SendMessageRequest(String toUid, IncomingMessage message) {
		setCommandId(302);
		this.toUid = toUid;
		this.message = message;
	}

	/**
	 * A handler can take the request from the reply bundle's "req" and read the sent message back
	 * through this getter.
	 */
	public IncomingMessage getMessage() {
		return message;
	}

	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, ResultResponse.class);
	}

	@Override
	public String getHttpEntity() {
		return (new Gson()).toJson(this);
	}

	@Override
	public String getUrl() {
		return ApiUrls.SEND_MESSAGE_URL;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 1;
	}
}
