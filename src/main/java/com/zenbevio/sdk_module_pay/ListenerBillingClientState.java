/*
 * Tracks whether the billing client is connected. It starts the connection as soon as it is built
 * and restarts it on demand through CheckConnect, which the other listeners call before each
 * request. A successful setup triggers the product detail and purchase queries, while failures and
 * disconnects only show a toast.
 */
package com.zenbevio.sdk_module_pay;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class ListenerBillingClientState implements BillingClientStateListener
{

    private GooglePay google;
    /**
     * Set only by the setup and disconnect callbacks, and false until the first setup succeeds.
     */
    private boolean isConnected = false;

    public ListenerBillingClientState(GooglePay google)
    {
        this.google = google;
        this.google.billingClient.startConnection(this);
    }

    public boolean CheckConnect()
    {
        if (isConnected)
            return true;

        Log.d(GooglePay.TAG, "OnPurchaseInitError  未初始化404");
        // Starts a new connection attempt and returns false, so the current request is abandoned
        // instead of waiting for the connection.
        this.google.billingClient.startConnection(this);
        return false;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    {
        switch (billingResult.getResponseCode())
        {
            case BillingClient.BillingResponseCode.OK:
                isConnected = true;

                this.OnSetupSuccess();
                break;
            default:
                isConnected = false;
                this.OnSetupFail(billingResult.getResponseCode());
                break;
        }
    }


    @Override
    public void onBillingServiceDisconnected()
    {
        // The connection is restarted on the next request to
        // Google Play through CheckConnect().
        isConnected = false;
        this.OnSetupError();

    }

    private void ShowToast(final String msg)
    {
        // Toasts must be shown on the UI thread, so the message is posted there through the
        // activity.
        google.ctx.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(google.ctx, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void OnSetupSuccess()
    {
        Log.d(GooglePay.TAG, "OnSetupSuccess");
        // Fills skuMap and reports earlier purchases each time the client connects successfully.
        google.lSkuDetail.QuerySkuDetails();
        google.lPurchasesUpdate.QueryPurchases();
    }

    private void OnSetupFail(int responseCode)
    {
        this.ShowToast("Google Play Connect Fail! Error code: " + responseCode);
    }

    private void OnSetupError()
    {
        this.ShowToast("Could not connect to Google Play");
    }
}
