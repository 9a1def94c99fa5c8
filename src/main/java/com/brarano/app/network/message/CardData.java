/*
 * Holds the cardCount string that Gson reads from a reply; it is kept as text and never parsed to
 * a number here.
 */
package com.brarano.app.network.message;

import java.io.Serializable;

/**
 * The card count sent back after a gift, as the string the server gives.
 */
public class CardData implements Serializable {

	private static final long serialVersionUID = -5860129620617744402L;

	private String cardCount;

	public String getCardCount() {
		return cardCount;
	}

}
