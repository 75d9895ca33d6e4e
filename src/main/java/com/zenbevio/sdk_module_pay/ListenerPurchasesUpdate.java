/*
 * Delivers purchases to GooglePay along two paths. One is the client's update callback after a
 * purchase flow. The other is QueryPurchases, which reads in-app purchases synchronously after
 * setup or when an item is already owned.
 */
package com.zenbevio.sdk_module_pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class ListenerPurchasesUpdate implements PurchasesUpdatedListener
{
    private GooglePay google;

    public ListenerPurchasesUpdate(GooglePay google)
    {
        this.google = google;
    }

    void QueryPurchases()
    {
        if (!google.lBillingState.CheckConnect())
            return;

        // Only in-app purchases are queried; a null result or a non-OK code ends without any
        // report.
        Purchase.PurchasesResult result = google.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result != null)
        {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
            {
                List<Purchase> purchases = result.getPurchasesList();
                google.OnProductBuySuccess(purchases);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        // An OK code with a null list falls to the failure branch and is logged with code OK.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null)
        {
            google.OnProductBuySuccess(purchases);
        } else
        {
            google.OnProductBuyFail(billingResult.getResponseCode());
        }
    }
}
