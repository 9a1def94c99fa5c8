/*
 * Gift reply whose getCardCount reads the count from the nested CardData.
 */
package com.brarano.app.network.message;

public class SendGiftResponse extends BaseResponse {
	private static final long serialVersionUID = -3296640446897313781L;

	private CardData data;

	public String getCardCount() {
		// Returns null when the reply had no data.
		if (data != null) {
			return data.getCardCount();
		}
		return null;
	}

}
