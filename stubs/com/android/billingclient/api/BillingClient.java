/*
 * Catalogue, owned purchases and the order counter are static, so every client shares them until a
 * consume removes a purchase; Play Billing gets products and purchases from the Play Store
 * instead.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Play Billing: a store that answers unpaid. The connection succeeds; the catalogue
 * is empty and nothing is owned until a test's own call adds a product; a billing flow is
 * cancelled unless test code (a class among the tests, in this package) sets payNextFlow to let
 * the next one pay; no main code can. Callbacks are posted to the main looper.
 */
public class BillingClient
{
    public static final String TAG = "BillingClient";

    public static final class BillingResponseCode
    {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType
    {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    /** Read and cleared by launchBillingFlow; only test code in this package sets it. */
    static boolean payNextFlow;
    private static int orders;

    /** A test's own call: the store sells this in-app product. */
    public static void addProduct(String sku, String price, long priceMicros)
    {
        catalogue.put(sku, new SkuDetails(sku, price, priceMicros));
    }

    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener)
    {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public static class Builder
    {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases()
        {
            // Empty here; in Play Billing this turns on support for pending purchases.
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener)
        {
            this.listener = listener;
            return this;
        }

        public BillingClient build()
        {
            return new BillingClient(listener);
        }
    }

    private static void Post(Runnable callback)
    {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void startConnection(final BillingClientStateListener listener)
    {
        // No service is bound: setup always reports OK and no disconnect is ever reported, whereas
        // Play Billing can report errors and disconnects.
        Post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener)
    {
        Log.d(TAG, "querySkuDetails " + params.type + " " + params.skus);
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus)
        {
            if (SkuType.INAPP.equals(params.type) && catalogue.containsKey(sku))
            {
                found.add(catalogue.get(sku));
            }
        }
        Post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * No purchase screen appears and the activity is ignored; payNextFlow alone decides, where
     * Play Billing lets the user pay or cancel.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        String sku = params.skuDetails.getSku();
        Log.d(TAG, "launchBillingFlow " + sku + " " + params.skuDetails.getPrice() + " pays=" + payNextFlow);
        for (Purchase purchase : owned.values())
        {
            if (sku.equals(purchase.json.optString("productId")))
            {
                return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
            }
        }
        final boolean paid = payNextFlow;
        payNextFlow = false;
        final List<Purchase> purchases = new ArrayList<>();
        if (paid)
        {
            try
            {
                JSONObject json = new JSONObject()
                        .put("orderId", String.format("GPA.%04d", ++orders))
                        .put("productId", sku)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED);
                Purchase purchase = new Purchase(json.toString(), "");
                owned.put(json.getString("purchaseToken"), purchase);
                purchases.add(purchase);
            }
            catch (JSONException e)
            {
                throw new IllegalStateException(e);
            }
        }
        Post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(paid ? BillingResponseCode.OK
                : BillingResponseCode.USER_CANCELED), paid ? purchases : null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType)
    {
        List<Purchase> list = SkuType.INAPP.equals(skuType) ? new ArrayList<>(owned.values()) : new ArrayList<Purchase>();
        return new Purchase.PurchasesResult(BillingResponseCode.OK, list);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener)
    {
        final String token = params.purchaseToken;
        final boolean consumed = owned.remove(token) != null;
        Log.d(TAG, "consume " + token + " consumed=" + consumed);
        Post(() -> listener.onConsumeResponse(new BillingResult(consumed ? BillingResponseCode.OK
                : BillingResponseCode.ITEM_NOT_OWNED), token));
    }
}
