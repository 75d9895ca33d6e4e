/*
 * Sets up IronSource mediation and its three ad units for one activity, then forwards show, hide
 * and ready calls to them. The constructor builds the units. OnCreate stores the activity, starts
 * AppLovin, runs each unit's OnCreate and launches a background task that looks up the advertiser
 * id. When that task completes, InitIronSource sets the user id, initialises IronSource with
 * APP_KEY and runs each unit's OnInit. Impression revenue goes to Adjust. The host must also
 * forward OnResume and OnPause.
 */
package com.zenbevio.sdk_module_ironsrc;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.zenbevio.XiaoMiAnaly;
import com.zenbevio.XiaoMiParams;

/**
 * Owns the interstitial, rewarded and banner units, forwards lifecycle calls to IronSource, and reports
 * through irst and analy.
 */
public class AsakaIron
{
    public static String TAG = "AsakaIron";
    Activity ctx;

    /**
     * The default true is overwritten by the constructor.
     */
    boolean autoBanner = true;

    /**
     * The last reward request's scene and sub-portal, kept so AdReward's reward callback can log
     * them; both start empty.
     */
    public String tmpScene = "";
    public String tmpSubPortal= "";

    IIronResult irst;
    public XiaoMiAnaly analy;

    private AdInterstitial interstitialAd;
    private AdReward rewardAd;
    private AdBanner bannerAd;

    /**
     * The units keep this reference, but ctx stays null until OnCreate, so nothing may use them
     * before it.
     */
    public AsakaIron(XiaoMiAnaly analy_, IIronResult result,  boolean auto_banner)
    {
        irst = result;
        analy = analy_;
        autoBanner = auto_banner;

        interstitialAd = new AdInterstitial(this);
        rewardAd = new AdReward(this);
        bannerAd = new AdBanner(this);
    }
    public void OnCreate(Activity act)
    {
        ctx = act;

        AppLovinSdk.getInstance(ctx).initializeSdk();

        interstitialAd.OnCreate();
        rewardAd.OnCreate();
        bannerAd.OnCreate();

        // Until this task completes, the interstitial's Show returns at once (isInitOk is false)
        // and banner Show reveals an empty strip.
        new IronSrcInitTask(this).execute();

        IronSource.shouldTrackNetworkState(ctx, true);

        IronSource.addImpressionDataListener(new ImpressionDataListener()
        {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData)
            {
                // Null impressions are skipped; each other impression becomes one Adjust revenue
                // event.
                if (impressionData != null)
                {
                    AdjustEvent adjustEvent = new AdjustEvent(XiaoMiParams.st_iaa_revenue);
                    // Revenue is reported in USD and tagged with the ad network and ad unit.
                    adjustEvent.setRevenue(impressionData.getRevenue(), "USD");
                    adjustEvent.addCallbackParameter("sdk", "ironSource");
                    adjustEvent.addCallbackParameter("ad_network", impressionData.getAdNetwork());
                    adjustEvent.addCallbackParameter("ad_type", impressionData.getAdUnit());
                    Adjust.trackEvent(adjustEvent);
                }
            }
        });
    }

    /**
     * A static nested class, so it holds the AsakaIron only through its own field.
     */
    private static class IronSrcInitTask extends AsyncTask<Void, Void, String>
    {
        private AsakaIron advert;

        public IronSrcInitTask(AsakaIron advert)
        {
            this.advert = advert;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            // The advertiser id lookup runs in doInBackground, off the UI thread.
            return IronSource.getAdvertiserId(advert.ctx);    
        }

        @Override
        protected void onPostExecute(String advertId)
        {
            // A null or empty id falls back, so "" becomes "userId".
            String userID = TextUtils.isEmpty(advertId) ? AdmobParameter.FALLBACK_USER_ID : advertId;
            advert.InitIronSource(userID);
        }
    }

    private void InitIronSource(String userID)
    {
        Log.i(TAG, "initIronSource start " + userID);
        IronSource.setUserId(userID);
        // Init comes before the units' OnInit, since those create the banner and start the first
        // interstitial load.
        IronSource.init(ctx, AdmobParameter.APP_KEY);

        interstitialAd.OnInit();
        rewardAd.OnInit();
        bannerAd.OnInit();

        Log.i(TAG, "initIronSource end");
    }
    public void OnResume()
    {
        IronSource.onResume(ctx);
    }
    public void OnPause()
    {
        IronSource.onPause(ctx);
    }
    public void AdvertInterstitialShow(String scene)
    {
        interstitialAd.Show();
        // The play is logged whether or not an ad was actually shown.
        analy.LogAdvertInterstitialPlay(scene);
    }

    public boolean AdvertInterstitialIsReady(String tag)
    {
        return interstitialAd.IsReady();
    }
    public void AdvertRewardShow(String scene, String sub_portal)
    {
        // Stored before Show so that a reward arriving later logs this request's scene.
        tmpScene = scene;
        tmpSubPortal = sub_portal;
        rewardAd.Show();
        // Logged after Show, including when the reward reported no fill.
        analy.LogAdvertRewardClick(scene, sub_portal);
    }

    public boolean AdvertRewardIsReady(String scene, String sub_portal)
    {
        // Answers from AdReward's cached availability.
        return rewardAd.IsReady(false);
    }
    public void AdvertBannerHide()
    {
        bannerAd.Hide();
    }
    public void AdvertBannerShow()
    {
        bannerAd.Show();
    }
    public void AdvertRewardBadgeCheck(String scene, String... sub_portals)
    {
        
    }
    public void OnApplication(Application application)
    {
        
    }
}
