/*
 * Gson fills data from the reply's "data" array, and data stays null when the reply has none.
 */
package com.brarano.app.network.message;

import java.io.Serializable;

public class GiftListResponse extends BaseResponse {
	private static final long serialVersionUID = 3385307001930717215L;

	private Gift[] data;

	public Gift[] getData() {
		return data;
	}

	/**
	 * A gift of the gift panel: its id, picture and price in cards.
	 */
	public static class Gift implements Serializable {
		private static final long serialVersionUID = -2541817637962853019L;

		private String id;
		private String imageUrl;
		/**
		 * A gift without "cards" in the JSON reads as 0.
		 */
		private int cards;

		public String getId() {
			return id;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public int getCards() {
			return cards;
		}
	}
}
