/*
 * Stores each value without the validity checks the Adjust SDK makes, and toString prints them all
 * for the log.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an Adjust event: the token, revenue, order id and callback parameters that
 * Adjust.trackEvent logs.
 */
public class AdjustEvent
{
    final String eventToken;
    Double revenue;
    String currency;
    String orderId;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken)
    {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency)
    {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void addCallbackParameter(String key, String value)
    {
        callbackParameters.put(key, value);
    }

    @Override
    public String toString()
    {
        return eventToken + " revenue=" + revenue + " " + currency + " orderId=" + orderId + " " + callbackParameters;
    }
}
