/*
 * Carries one purchase result as three public, mutable fields. Subscribers tell which screen
 * started the purchase by comparing source.
 */
package com.brarano.app.ui.event;

/**
 * The outcome of a purchase made through the app store: the screen that started it (source),
 * whether it was paid and, when paid, the order number (purchase).
 */
public class GooglePayEvent {
    public String source;
    public boolean success;
    public String purchase;

    public GooglePayEvent(String source, boolean success, String purchase) {
        this.source = source;
        this.success = success;
        this.purchase = purchase;
    }
}
