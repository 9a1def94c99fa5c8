package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Adjust SDK's AdjustEvent (an ad-attribution service, not available here): it
 * holds the event token, revenue, order id and callback parameters.
 */
public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;
    String orderId;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void addCallbackParameter(String key, String value) {
        // Stores any key and value, even null or empty ones, which the real SDK rejects with a
        // logged error.
        callbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return eventToken + " " + revenue + " " + currency + " " + orderId + " " + callbackParameters;
    }
}
