/*
 * Fetches product details for the configured ids and stores them in GooglePay.skuMap, keyed by
 * product id. It then asks GooglePay to send the full price list to the game. Setup success calls
 * QuerySkuDetails for the in-app ids; QuerySubsDetails builds the same request for subscription
 * ids and uses the same callback.
 */
package com.zenbevio.sdk_module_pay;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class ListenerSkuDetail implements SkuDetailsResponseListener
{
    private GooglePay google;

    public ListenerSkuDetail(GooglePay google)
    {
        this.google = google;
    }

    void QuerySkuDetails()
    {
        if (!google.lBillingState.CheckConnect())
            return;

        SkuDetailsParams.Builder params = SkuDetailsParams
                .newBuilder();
        params.setSkusList(google.skuInApp)
                .setType(BillingClient.SkuType.INAPP);


        Log.d(GooglePay.TAG, "QuerySkuDetails start inapp   " + google.skuInApp.size());
        // The response comes back asynchronously to onSkuDetailsResponse on this object.
        google.billingClient.querySkuDetailsAsync(params.build(), this);
    }

    private void QuerySubsDetails()
    {
        if (!google.lBillingState.CheckConnect())
            return;

        SkuDetailsParams.Builder params = SkuDetailsParams
                .newBuilder();
        params.setSkusList(google.skuSubs)
                .setType(BillingClient.SkuType.SUBS);

        Log.d(GooglePay.TAG, "QuerySubsDetails start subs   " + google.skuSubs.size());
        google.billingClient.querySkuDetailsAsync(params.build(), this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
    {
        // An OK code with a null list is treated as a failure.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && skuDetailsList != null)
        {
            this.OnQuerySkuSuccess(skuDetailsList);
        } else
        {
            this.OnQuerySkuFail(billingResult.getResponseCode());
        }
    }

    private void OnQuerySkuSuccess(List<SkuDetails> skuDetailsList)
    {
        Log.d(GooglePay.TAG, "OnQuerySkuSuccess  " + skuDetailsList.size());
        for (SkuDetails item : skuDetailsList)
            google.skuMap.put(item.getSku(), item);
        google.OnSkuQuerySuccess();
    }

    private void OnQuerySkuFail(int responseCode)
    {
        // Failure only logs and leaves skuMap unchanged, so Buy keeps reporting missing products
        // until a later query succeeds.
        Log.d(GooglePay.TAG, "OnQuerySkuFail  " + responseCode);
    }
}
