/*
 * Runs IronSource rewarded video. OnInit registers this object as the listener, and availability
 * callbacks keep isReady current. Show checks the SDK's own availability and reports no fill
 * through advert.irst when there is none. isRewarded is cleared at each show and set when the
 * reward arrives. On a reward, the placement goes to irst, and analy logs the show and the finish
 * with the scene AsakaIron stored before Show.
 */
package com.zenbevio.sdk_module_ironsrc;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class AdReward implements RewardedVideoListener
{
    private AsakaIron advert;

    private boolean isRewarded = false;
    public AdReward(AsakaIron advert)
    {
        this.advert = advert;
    }
    public void OnCreate()
    {
    }
    private boolean isInitOk = false;
    /**
     * False until the first availability callback arrives.
     */
    private boolean isReady = false;
    public void OnInit()
    {
        if(isInitOk) return;
        isInitOk = true;
        IronSource.setRewardedVideoListener(this);
    }
    public void Show()
    {
        if (IronSource.isRewardedVideoAvailable())
        {
            // Cleared so that a reward from an earlier show cannot stop this show's close from
            // reporting null.
            isRewarded = false;
            IronSource.showRewardedVideo();
        }
        else
        {
            advert.irst.OnAdvertRewardNoFill();
        }
    }
    public boolean IsReady(boolean refresh)
    {
        // Returns the last availability value reported, or false before any.
        return isReady;
    }
    @Override
    public void onRewardedVideoAdStarted()
    {
    }

    @Override
    public void onRewardedVideoAdEnded()
    {
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        // Only a close without a reward reports null, so a show whose reward comes before its close
        // is not reported twice.
        if(!isRewarded)
        {
            advert.irst.OnRewardResult(null);
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available)
    {
        isReady = available;
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError e)
    {
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement)
    {
        advert.analy.AdjustVideoTap();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement)
    {
        isRewarded = true;
        advert.irst.OnRewardResult(placement);
        advert.analy.AdjustVideoShow();
        // tmpScene and tmpSubPortal were set by AsakaIron.AdvertRewardShow just before Show.
        advert.analy.LogAdvertRewardFinish(advert.tmpScene, advert.tmpSubPortal);
    }
}
