/*
 * Connects the engine's ad and analytics calls to an AsakaIron ad wrapper and a XiaoMiAnaly
 * tracker, and passes ad results back to MainActivity. A noAds flag, read from PreferenceUtil at
 * construction and set by SetNoAds after a no-ad purchase, suppresses banners and interstitials
 * but not rewarded ads. MainApp constructs it and calls OnApplication. MainActivity must call
 * OnCreate before any result callback, because game is only set there.
 */
package com.pelredex.wormsdash;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.ironsource.mediationsdk.model.Placement;
import com.zenbevio.XiaoMiAnaly;
import com.zenbevio.app_module_core.ISdkUnity;
import com.zenbevio.sdk_module_ironsrc.AdmobParameter;
import com.zenbevio.sdk_module_ironsrc.AsakaIron;
import com.zenbevio.sdk_module_ironsrc.IIronResult;

import org.json.JSONObject;

public class XiaoMiSdk implements ISdkUnity, IIronResult
{
    private MainActivity        game;
    private boolean             noAds;
    public Handler              handler;
    private AsakaIron           advert;
    public XiaoMiAnaly          analy;
    
    public XiaoMiSdk()
    {
        noAds = PreferenceUtil.GetNoAds();
        // The handler binds to the thread that constructs this object, which is the main thread in
        // MainApp.onCreate, so delayed posts run on the UI thread.
        handler = new Handler();
        ////////////////////////////////////////////////
        AdmobParameter.APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
        ////////////////////////////////////////////////
        analy = new XiaoMiAnaly();
        advert = new AsakaIron(analy, this, true);
    }
    
    @Override
    public void OnApplication(Application app)
    {
        analy.OnApplication(app);
        advert.OnApplication(app);
    }

    @Override
    public void OnCreate(Activity act)
    {
        game = (MainActivity) act;
        advert.OnCreate(act);
        analy.OnCreate(act);
        // Starts with no banner; one appears only when the engine asks through AdvertBannerShow.
        AdvertBannerHide();
    }

    @Override
    public void OnPause()                           { advert.OnPause(); }

    @Override
    public void OnResume()                          { advert.OnResume(); }

    @Override
    public void OnHideSplash()
    {
        // A missing key reads as true, so a fresh install shows the consent dialog 300 ms after
        // the splash hides. This method never clears the flag.
        boolean preference = PreferenceUtil.getPreference().getBoolean("FirstOpen", true);
        if(preference)
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ConsentDlg dlg = new ConsentDlg(game);
                    dlg.show();
                }
            }, 300);
        }
    }

    /**
     * isReload is ignored, and both overloads share the noAds check.
     */
    @Override
    public void AdvertBannerShow(boolean isReload)  { AdvertBannerShow(); }

    @Override
    public void AdvertBannerShow()                  { if(!noAds) advert.AdvertBannerShow(); }

    @Override
    public void AdvertBannerHide()                  { advert.AdvertBannerHide(); }

    public void SetNoAds()
    {
        PreferenceUtil.SetNoAds();
        noAds = true;
        // Removes a banner already on screen; later banner and interstitial calls return early
        // through noAds.
        AdvertBannerHide(); 
    }

    @Override
    public void AdvertInterstitialShow(String id)   
    {
        if(noAds)
            return ;
        else
            advert.AdvertInterstitialShow(id); 
    }

    @Override
    public boolean AdvertInterstitialIsReady(String id) 
    { 
        return advert.AdvertInterstitialIsReady(id); 
    }
    @Override
    public void AdvertRewardShow(String id, String txt){ advert.AdvertRewardShow(id, txt); }

    @Override
    public boolean AdvertRewardIsReady(String id, String txt)
    {
        return advert.AdvertRewardIsReady(id, txt);
    }

    @Override
    public void AdvertRewardBadgeCheck(String id, String... txt)
    {
        advert.AdvertRewardBadgeCheck(id, txt);
    }

    @Override
    public void AnalyzeLog(String key, JSONObject content)
    {
        // Three keys map to dedicated events, and all other keys pass through unchanged. content
        // must be non-null for GameOver and AppRate, and optInt gives 0 when the field is missing.
        if ("GameStart".equals(key)) {
            analy.LogLvlStart();
        } else if ("GameOver".equals(key)) {
            analy.LogLvlEnd(content.optInt("time"));
        } else if ("AppRate".equals(key)) {
            analy.LogOtherRate(content.optInt("star"));
        } else {
            analy.AnalyzeLog(key, content);
        }
    }

    @Override
    public void OnAdvertRewardNoFill()              { game.OnAdvertRewardNoFill(); }

    @Override
    public void OnInterstitialResult(boolean result)
    {
        // A false result is dropped without telling the game.
        if(result)
        {
            game.OnAdvertInterstitialOk();
        }
    }

    @Override
    public void OnRewardResult(Placement placement)
    {
        // A non-null placement is reported to the game as a granted reward, and null as a closed
        // ad.
        if(placement != null)
        {
            game.OnAdvertRewardOk();
        }
        else
        {
            game.OnAdvertRewardClose();
        }
    }
}
