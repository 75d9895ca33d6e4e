package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for a Play Billing purchase: its JSON holds productId, orderId, purchaseToken and
 * purchaseState.
 */
public class Purchase
{
    public static final class PurchaseState
    {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult
    {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases)
        {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode()
        {
            return responseCode;
        }

        public List<Purchase> getPurchasesList()
        {
            return purchases;
        }
    }

    private final String originalJson;
    final JSONObject json;

    /**
     * The signature is ignored here; Play Billing keeps it and returns it from getSignature.
     */
    public Purchase(String originalJson, String signature) throws JSONException
    {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson()
    {
        return originalJson;
    }

    public int getPurchaseState()
    {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }
}
