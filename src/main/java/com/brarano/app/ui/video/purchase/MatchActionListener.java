/*
 * Every method has an empty default, so a host implements only the events it needs.
 */
package com.brarano.app.ui.video.purchase;

/**
 * The host of a purchase panel (VipPurchaseFragment): told when the panel closes, when a purchase
 * went through, and when the user asks to match again.
 */
public interface MatchActionListener {
    default void onVipClosed() {
    }

    default void onPurchaseRefreshed() {
    }

    default void onRematch() {
    }
}
