package com.android.billingclient.api;

/** Test code only: lets the billing stand-in pay the next flow instead of cancelling it. */
public final class TestStore
{
    public static void PayNextFlow()
    {
        BillingClient.payNextFlow = true;
    }
}
