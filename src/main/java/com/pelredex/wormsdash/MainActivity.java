/*
 * Hosts the game in a BaseGameAct and connects it to the app-wide XiaoMiSdk, a social ranking and
 * achievement service, and Google Play in-app billing. onCreate must run first: it hands the sdk
 * to the bridge and the sdk, then builds the social and billing helpers that the lifecycle
 * overrides and engine calls below rely on. Purchases start in PayBuyItem and finish
 * asynchronously in OnPaySuccess.
 */
package com.pelredex.wormsdash;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.zenbevio.app_module_core.AsakaBridge;
import com.zenbevio.app_module_core.BaseGameAct;
import com.zenbevio.sdk_module_ironsrc.AsakaGService;
import com.zenbevio.sdk_module_pay.GooglePay;

import org.json.JSONObject;

public class MainActivity extends BaseGameAct
{
    //////////////////////////////////////////////////////////////
    private String[] skuSubs = {};
    /**
     * Index 0 must stay the no-ad product, because OnPaySuccess compares against skuInApp[0] to
     * switch ads off. skuSubs is empty, so no subscriptions are offered.
     */
    private String[] skuInApp = {
        "noad",
        "coin01", "coin02", "coin03", "coin04", "coin05", "coin06", "coin07", 
        "package01", "package02", "package03", "package04", 
        "package05", "package06", "package07", "package08"
    };
    //////////////////////////////////////////////////////////////
    private GooglePay   charge;
    private AsakaGService        social;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AsakaBridge.OnActCreate(this, MainApp.instance().sdk);
        // This runs before social and charge exist. XiaoMiSdk.OnCreate casts this activity to
        // MainActivity and hides the banner.
        MainApp.instance().sdk.OnCreate(this);
        
        social = (new AsakaGService()).OnCreate(this);
        charge = (new GooglePay(this, skuInApp, skuSubs)).OnActCreate(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        social.OnResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        social.OnActivityResult(requestCode, resultCode, data);
    }
    
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void SocialRankUpload(String id, int score)      { social.SocialRankUpload(id, score); }

    @Override
    public boolean SocialRankOpen(String id)                { return social.SocialRankOpen(id); }

    @Override
    public void SocialAchieveUpload(String id, int steps)   { social.SocialAchieveUpload(id, steps); }

    @Override
    public boolean SocialAchieveOpen(String id)             { return social.SocialAchieveOpen(id); }
    /////////////////////////////////////////////////////////////////////////

    @Override
    public boolean PayBuyItem(String skuId)
    {
        // The purchase finishes asynchronously, so false is returned at once and the result
        // arrives through OnPaySuccess.
        charge.Buy(skuId);
        return false;
    }

    @Override
    public void OnPaySkuInfo(String list)           { SendMsgToUnity("OnPaySkuInfo", list); }

    @Override
    public void OnPaySuccess(String list)
    {
        // The engine is told before parsing, so it still gets the message if the JSON below fails
        // to parse.
        SendMsgToUnity("OnPaySuccess", list);
        XiaoMiSdk sdk = (XiaoMiSdk) MainApp.instance().sdk;
        try
        {
            JSONObject info = new JSONObject(list);
            String productId = info.optString("productId");
            String orderId = info.optString("orderId");
            ////////////////////////////////////////////////////
            if(productId.equals(skuInApp[0]))
                sdk.SetNoAds();                             // 付费关闭广告
            ////////////////////////////////////////////////////
            String token = info.optString("purchaseToken");
            // Every purchase is consumed, the no-ad one included; its effect lasts because
            // SetNoAds stores it in preferences.
            charge.Consume(token);
            SkuDetails skuDetails = charge.GetSkuDetail(productId);
            if(skuDetails != null)
            {
                long priceLong = skuDetails.getOriginalPriceAmountMicros();
                // Converts micros to currency units, truncated to cents. For example, 1999999
                // micros / 10000 = 199 by integer division, then / 100.0f = 1.99.
                float price = (priceLong/10000)/100.0f;
                sdk.analy.AdjustIAPSuccess(price, "USD", orderId);
            }
        } 
        catch (Exception e) 
        {
            // A JSON error skips consumption and the analytics report; the engine message has
            // already been sent.
            e.printStackTrace();
        }
    }

    @Override
    public boolean PayRestore(String skuId)         { return false; }
    /////////////////////////////////////////////////////////////////////////
}
