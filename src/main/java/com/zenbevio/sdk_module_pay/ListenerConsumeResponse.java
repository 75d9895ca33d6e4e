/*
 * Consumes a purchase by its token asynchronously and forwards a successful result to
 * GooglePay.OnConsumeSuccess.
 */
package com.zenbevio.sdk_module_pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

public class ListenerConsumeResponse implements ConsumeResponseListener
{
    private GooglePay google;

    public ListenerConsumeResponse(GooglePay google)
    {
        this.google = google;
    }

    public void ConsumeProduct(String purchaseToken)
    {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        // The result arrives later in onConsumeResponse on this same object.
        google.billingClient.consumeAsync(consumeParams, this);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
    {
        // Non-OK results are dropped without any callback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            google.OnConsumeSuccess();
    }
}
