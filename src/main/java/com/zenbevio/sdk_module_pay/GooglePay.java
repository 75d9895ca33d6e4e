/*
 * Wraps a Play Billing client for a Unity game activity. It holds the configured in-app and
 * subscription ids, the product details fetched for them, and the listener objects that drive
 * connection, detail queries, purchases and consumption. Building the connection listener starts
 * connecting, and a successful setup fills skuMap and reports earlier purchases. Buy needs both
 * the connection and a filled skuMap. Results return through the listeners to the methods here,
 * which pass JSON strings to the game.
 */
package com.zenbevio.sdk_module_pay;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zenbevio.app_module_core.IGameUnity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GooglePay
{
    static String TAG = "GooglePay";
    Activity ctx;
    ListenerBillingClientState lBillingState;
    ListenerSkuDetail lSkuDetail;
    ListenerPurchasesUpdate lPurchasesUpdate;
    private IGameUnity game;
    private ListenerConsumeResponse lConsume;

    ArrayList<String> skuInApp = new ArrayList<String>();
    ArrayList<String> skuSubs = new ArrayList<String>();
    BillingClient billingClient;
    /**
     * Filled by ListenerSkuDetail after successful detail queries; Buy rejects any id missing
     * here.
     */
    HashMap<String, SkuDetails> skuMap = new HashMap<>();

    /**
     * This is the only place game is set, so call it before billing callbacks arrive; the cast
     * fails if the activity does not implement IGameUnity.
     */
    public GooglePay OnActCreate(Activity ctx)
    {
        this.ctx = ctx;
        this.game = (IGameUnity) ctx;
        return this;
    }

    // 传入 InApp 商品
    // 和 订阅的商品
    public GooglePay(Activity ctx, String[] payItems, String[] subItems)
    {
        this.ctx = ctx;

        skuInApp.clear();
        skuInApp.addAll(Arrays.asList(payItems));

        skuSubs.clear();
        skuSubs.addAll(Arrays.asList(subItems));
        this.lSkuDetail = new ListenerSkuDetail(this);
        this.lPurchasesUpdate = new ListenerPurchasesUpdate(this);
        this.lConsume = new ListenerConsumeResponse(this);

        billingClient = BillingClient
                .newBuilder(ctx)
                .enablePendingPurchases()
                .setListener(this.lPurchasesUpdate).build();

        // Must come after billingClient is built, since this listener's constructor starts the
        // connection on it; the sku and purchase listeners already exist for its setup callback to
        // use.
        this.lBillingState = new ListenerBillingClientState(this);
    }

    public void Buy(String sku)
    {
        // When not connected, CheckConnect restarts the connection and this attempt is dropped, so
        // the caller has to retry.
        if (!this.lBillingState.CheckConnect())
            return;

        if (!skuMap.containsKey(sku))
        {
            Log.d(TAG, "OnPurchaseInitError  商品找不到404");
            return;
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuMap.get(sku))
                .build();

        // This code only says whether the purchase screen opened; the purchase outcome arrives
        // later through onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(this.ctx, flowParams);

        // 已拥有该商品: 重新查询已有的购买
        if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        {
            this.lPurchasesUpdate.QueryPurchases();
        } else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
        {
            this.OnProductBuyFail(result.getResponseCode());
        }
    }

    public void OnProductBuySuccess(List<Purchase> purchases)
    {
        if (purchases == null)
            return;
        Log.d(TAG, "onProductBuySuccess  个数: " + purchases.size());

        for (Purchase item : purchases)
        {
            Log.d(TAG, "onProductBuySuccess  item" + item.getOriginalJson());

            // Pending purchases are skipped without any report to the game.
            if (item.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            {
                Log.d(TAG, "onProductBuySuccess  purchase not completed, state: " + item.getPurchaseState());
                continue;
            }

            // Guarded per item, so an exception from the game for one purchase does not stop
            // delivery of the rest.
            try
            {
                game.OnPaySuccess(item.getOriginalJson());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    public void OnProductBuyFail(int code)
    {
        if (code == BillingClient.BillingResponseCode.USER_CANCELED)
            Log.d(TAG, "onProductBuyFail  Purchase is Canceled");
        else
            Log.d(TAG, "onProductBuyFail  response code" + code);
    }

    public void Consume(String purchaseToken)
    {
        this.lConsume.ConsumeProduct(purchaseToken);
    }

    public void OnConsumeSuccess()
    {
    }

    public void OnConsumeFail()
    {
    }


    /**
     * Runs after every successful detail response and reports the whole map, not just the newly
     * fetched items.
     */
    public void OnSkuQuerySuccess()
    {
        JSONObject obj = new JSONObject();

        try
        {
            boolean bGetCC = false;
            Iterator<Map.Entry<String, SkuDetails>> i = skuMap.entrySet().iterator();
            while (i.hasNext())
            {
                Map.Entry<String, SkuDetails> me = i.next();
                SkuDetails item = me.getValue();

                String key = me.getKey();
                String value = item.getPrice();

                obj.put(key, value);

                // 用第一个商品的价格得到货币符号
                if (!bGetCC)
                {
                    bGetCC = true;
                    // For "$4.99" the pattern strips every character except digits, dots and
                    // parentheses, leaving "4.99"; removing that from the price leaves "$". If the
                    // kept characters are not one contiguous run of the price, nothing is removed
                    // and the whole price is stored. "First" means first in HashMap iteration
                    // order.
                    Pattern p = Pattern.compile("[^(0-9).]");
                    Matcher m = p.matcher(value);
                    String str_digit = m.replaceAll("").trim();
                    String currency_code = value.replace(str_digit, "");
                    obj.put("CurrencyCode", currency_code);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        String s = obj.toString();
        game.OnPaySkuInfo(s);
    }

    public SkuDetails GetSkuDetail(String sku)
    {
        if (skuMap.containsKey(sku))
            return skuMap.get(sku);
        return null;
    }
}
