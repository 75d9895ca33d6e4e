package com.android.billingclient.api;

/**
 * Stand-in for a store product: its id, price text and price in micros.
 */
public class SkuDetails
{
    private final String sku;
    private final String price;
    private final long priceMicros;

    SkuDetails(String sku, String price, long priceMicros)
    {
        this.sku = sku;
        this.price = price;
        this.priceMicros = priceMicros;
    }

    public String getSku()
    {
        return sku;
    }

    public String getPrice()
    {
        return price;
    }

    public long getOriginalPriceAmountMicros()
    {
        return priceMicros;
    }
}
