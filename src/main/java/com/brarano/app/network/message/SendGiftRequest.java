/*
 * Builds a gift-sending call from five string fields (sendId, receiveId, giftId, num and gid) that
 * Gson serializes as the body. The reply is parsed into a SendGiftResponse.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;

public class SendGiftRequest extends BaseRequest {

	private static final long serialVersionUID = 704167272696988209L;

	private String sendId;
	private String receiveId;
	private String giftId;
	/**
	 * Held as a string, so the body carries it as a JSON string, for example "num":"3", not as a
	 * number.
	 */
	private String num;
	private String gid;

	
	public SendGiftRequest(){
		// Command id 145 is set before any field.
		setCommandId(145);
	}
	
	@Override
	public Object dePackage(String result) {
		return (new Gson()).fromJson(result, SendGiftResponse.class);
		
	}

	@Override
	public String getHttpEntity() {
		// Setters have no checks. Fields left unset stay null, and default Gson omits them.
		return (new Gson()).toJson(this);
	}

	@Override
	public String getUrl() {
		return ApiUrls.SEND_GIFT_URL;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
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
