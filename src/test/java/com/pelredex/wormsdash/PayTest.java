/*
 * Drives purchases through AsakaBridge and GooglePay against BillingClient products, which are
 * added before Start so the setup query finds them. It reads the JSON the game receives out of the
 * logged UnitySendMessage lines.
 */
package com.pelredex.wormsdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.zenbevio.app_module_core.AsakaBridge;
import com.zenbevio.sdk_module_pay.GooglePay;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class PayTest extends GameTestBase
{
    /**
     * Parses the first logged call of the method. The skip is 12 for "AsakaBridge." plus one for
     * the bracket plus the name. For OnPaySuccess the JSON starts 25 characters after the match
     * and ends at the bracket that closes the line.
     */
    private static JSONObject SentToGame(String method) throws Exception
    {
        String log = Log();
        int at = log.indexOf("AsakaBridge." + method + "(") + method.length() + 13;
        return new JSONObject(log.substring(at, log.indexOf(")\n", at)));
    }

    @Test
    public void PricesReachTheGameWithCurrencyCode() throws Exception
    {
        BillingClient.addProduct("noad", "€0.99", 990000);
        BillingClient.addProduct("coin01", "€1.99", 1990000);
        Start();
        JSONObject prices = SentToGame("OnPaySkuInfo");
        assertEquals("€0.99", prices.getString("noad"));
        assertEquals("€1.99", prices.getString("coin01"));
        // The expected currency code is the symbol taken from the price string.
        assertEquals("€", prices.getString("CurrencyCode"));
    }

    @Test
    public void PaidNoAdsPurchaseIsDeliveredConsumedReportedAndTurnsAdsOff() throws Exception
    {
        BillingClient.addProduct("noad", "€0.99", 990000);
        Start();
        // Without this the billing flow is cancelled, which the last test relies on.
        TestStore.PayNextFlow();
        AsakaBridge.PayBuyItem("noad");
        Idle();
        assertEquals("noad", SentToGame("OnPaySuccess").getString("productId"));
        assertTrue(Logged("consumed=true"));
        // The revenue of 0.99 matches the 990000 micros given to addProduct.
        assertTrue(Logged("trackEvent aael9p revenue=0.99"));
        assertTrue(Logged("trackEvent thqv91"));
        assertTrue(Logged("trackEvent itmjhd"));
        assertTrue(PreferenceUtil.GetNoAds());
        assertFalse(AsakaBridge.PayRestore("noad"));
    }

    @Test
    public void OnlyPurchasedPurchasesReachTheGame() throws Exception
    {
        Start();
        GooglePay[] pay = new GooglePay[1];
        // Built on the main thread. The first purchase is in the unspecified state and must be
        // left out, so only coin02 reaches the game.
        OnMain(() -> pay[0] = new GooglePay(act, new String[] {"coin01"}, new String[0]).OnActCreate(act));
        pay[0].OnProductBuySuccess(Arrays.asList(
                new Purchase("{\"productId\":\"coin01\",\"purchaseState\":" + Purchase.PurchaseState.UNSPECIFIED_STATE + "}", ""),
                new Purchase("{\"productId\":\"coin02\",\"purchaseState\":" + Purchase.PurchaseState.PURCHASED + "}", "")));
        assertEquals(1, Count("AsakaBridge.OnPaySuccess("));
        assertEquals("coin02", SentToGame("OnPaySuccess").getString("productId"));
    }

    @Test
    public void UnknownItemOrCancelledFlowPaysNothing() throws Exception
    {
        BillingClient.addProduct("coin01", "€1.99", 1990000);
        Start();
        AsakaBridge.PayBuyItem("nosuch");
        // An unknown id fails before any billing flow starts.
        assertTrue(Logged("OnPurchaseInitError  商品找不到404"));
        assertFalse(Logged("launchBillingFlow nosuch"));
        AsakaBridge.PayBuyItem("coin01");
        Idle();
        assertTrue(Logged("launchBillingFlow coin01"));
        assertTrue(Logged("onProductBuyFail  Purchase is Canceled"));
        assertFalse(Logged("OnPaySuccess"));
    }
}
