/*
 * Runs the single IronSource interstitial: OnInit registers this object as the listener and starts
 * the first load, and Show plays a ready ad or else requests another. isLoading keeps at most one
 * load outstanding and is cleared when the ad is ready or fails to load. A close or a failed show
 * starts the next load, so another ad is requested after each show attempt. Successful shows and
 * taps are reported to advert.analy.
 */
package com.zenbevio.sdk_module_ironsrc;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class AdInterstitial implements InterstitialListener
{
    private AsakaIron advert;
    public AdInterstitial(AsakaIron advert)
    {
        this.advert = advert;
    }
    public void OnCreate()
    {
    }
    private boolean isLoading = false;
    private boolean isInitOk = false;
    public void OnInit()
    {
        if(isInitOk) return;
        isInitOk = true;
        IronSource.setInterstitialListener(this);
        
        Load();
    }
    private void Load()
    {
        if (isLoading) return;
        isLoading = true;
        IronSource.loadInterstitial();
    }
    public void Show()
    {
        // Before OnInit, Show does nothing at all, not even a load.
        if (!isInitOk) return;

        if(IronSource.isInterstitialReady())
        {
            // True is reported before showInterstitial runs, so the caller hears true whenever a
            // ready ad is asked to show, whatever the show's outcome.
            advert.irst.OnInterstitialResult(true);
            IronSource.showInterstitial();
        }
        else
        {
            // When no ad is ready, the caller gets no result; Load also returns at once if a
            // request is already pending.
            Load();
        }
    }
    @Override
    public void onInterstitialAdReady()
    {
        Log.i(AsakaIron.TAG, "onInterstitialAdReady");
        isLoading = false;
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError e)
    {
        Log.i(AsakaIron.TAG, "onInterstitialAdLoadFailed - " + e.getErrorCode() + " - " + e.getErrorMessage());
        isLoading = false;
    }

    @Override
    public void onInterstitialAdOpened()
    {
        Log.i(AsakaIron.TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed()
    {
        Log.i(AsakaIron.TAG, "onInterstitialAdClosed");
        Load();
    }

    @Override
    public void onInterstitialAdShowSucceeded()
    {
        advert.analy.AdjustInterstitialShow();
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError e)
    {
        Log.i(AsakaIron.TAG, "onInterstitialAdShowFailed");
        Load();
    }

    @Override
    public void onInterstitialAdClicked()
    {
        advert.analy.AdjustInterstitialTap();
    }

    /**
     * Reads the SDK's state directly rather than any field here.
     */
    public boolean IsReady()
    {
        return IronSource.isInterstitialReady();
    }
}
