/*
 * Puts a transparent strip 50 dp tall at the bottom of the activity, then fills it with an
 * IronSource smart banner and loads it. OnCreate must run before OnInit, because OnInit adds the
 * banner to that strip, and Load needs the banner OnInit created. The listener callbacks clear
 * isLoading, report loads and taps through advert.analy, and empty the strip when a load fails, so
 * the next Load puts the banner back.
 */
package com.zenbevio.sdk_module_ironsrc;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class AdBanner implements BannerListener
{
    private Activity ctx;
    //banner
    private IronSourceBannerLayout bannerView;
    private FrameLayout bannerContainer;
    /**
     * Set by Load and cleared by either load callback; while it is true, further Load calls return
     * at once, so only one request is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set before the banner is created, so a second OnInit call returns without creating or adding
     * anything.
     */
    private boolean isInitOk = false;
    
    private final AsakaIron advert;
    public AdBanner(AsakaIron advert)
    {
        this.advert = advert;
    }
    public void OnCreate()
    {
        ctx = advert.ctx;
        // Skipping when a container exists keeps a repeated OnCreate from stacking a second strip,
        // though ctx is still refreshed each time.
        if (bannerContainer == null)
        {
            bannerContainer = new FrameLayout(advert.ctx);
            float density = ctx.getResources().getDisplayMetrics().density;
            // 50 dp in pixels, truncated by the cast: density 2.0 gives 100, and 2.625 gives
            // 131.25, stored as 131.
            int heightInPixel = (int)(density * 50);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightInPixel);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
         
            bannerContainer.setBackgroundColor(Color.TRANSPARENT);
            // addContentView lays the strip over the existing content instead of replacing it.
            ctx.addContentView(bannerContainer, params);
        }
    }
    public void OnInit()
    {
        if(isInitOk) return;
        isInitOk = true;
        bannerView = IronSource.createBanner(ctx, ISBannerSize.SMART);
        if (bannerView != null)
        {
            bannerView.setBannerListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerContainer.addView(bannerView, 0, params);
            
            // With autoBanner false, nothing is requested until a caller runs Load.
            if (advert.autoBanner)
            {
                Load();
            }
        }
    }
    public void Show()
    {
        // Show and Hide only toggle the strip's visibility and never load; GONE also frees its
        // space in the layout.
        bannerContainer.setVisibility(View.VISIBLE);
    }
    public void Hide()
    {
        bannerContainer.setVisibility(View.GONE);
    }
    public void Load()
    {
        // Expects OnInit to have created bannerView first.
        if(isLoading) return;
        isLoading = true;
        // A failed load took the banner out of its container, so it goes back in before loading.
        if (bannerView.getParent() == null) bannerContainer.addView(bannerView, 0);
        IronSource.loadBanner(bannerView);
    }

    @Override
    public void onBannerAdLoaded()
    {
        isLoading = false;
        // Each successful load is counted as a banner show.
        advert.analy.AdjustBannerShow();
        Log.i(AsakaIron.TAG, "onBannerAdLoaded");
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError e)
    {
        isLoading = false;
        // Posted to the UI thread because views may only be changed there.
        advert.ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerContainer.removeAllViews();
            }
        });
        Log.i(AsakaIron.TAG, "onBannerAdLoadFailed - " + e.getErrorCode() +" - " + e.getErrorMessage());
    }

    @Override
    public void onBannerAdClicked()
    {
        advert.analy.AdjustBannerTap();
        Log.i(AsakaIron.TAG, "onBannerAdClicked");
    }

    @Override
    public void onBannerAdScreenPresented()
    {
        Log.i(AsakaIron.TAG, "onBannerAdScreenPresented");
    }

    @Override
    public void onBannerAdScreenDismissed()
    {
        Log.i(AsakaIron.TAG, "onBannerAdScreenDismissed");
    }

    @Override
    public void onBannerAdLeftApplication()
    {
        Log.i(AsakaIron.TAG, "onBannerAdLeftApplication");
    }
}
