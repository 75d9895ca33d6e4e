/*
 * All state is static, so init, ad readiness and listeners are shared by every caller; each show
 * fires its whole callback sequence in one posted step with no ad screen, whereas ironSource shows
 * the ad and spaces the callbacks over it.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ironSource ad network, with one ad of each unit. Nothing loads before init;
 * after init a load readies the ad and a rewarded video is available; a show uses the ad up and
 * hands an ImpressionData (revenue 0: nothing pays here) to the impression listeners. Callbacks
 * are posted to the main looper, as the real SDK does.
 */
public class IronSource
{
    public static final String TAG = "IronSource";
    public static final int ERROR_NOT_INITIALIZED = 1;
    public static final int ERROR_NO_AD_TO_SHOW = 2;

    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean initDone;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    private static void Post(Runnable callback)
    {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static void Impression(String adUnit)
    {
        ImpressionData data = new ImpressionData(adUnit, "ironSource", 0.0);
        for (ImpressionDataListener listener : new ArrayList<>(impressionListeners))
        {
            listener.onImpressionSuccess(data);
        }
    }

    /** No advertising id can be read here. */
    public static String getAdvertiserId(Context context)
    {
        return null;
    }

    public static void setUserId(String userId)
    {
        Log.d(TAG, "setUserId " + userId);
    }

    public static void init(Activity activity, String appKey)
    {
        Log.d(TAG, "init " + appKey + " for " + activity.getPackageName());
        initDone = true;
        interstitialReady = false;
        // Rewarded video becomes available at init with no network load, while ironSource reports
        // it only after fetching an ad.
        rewardedVideoAvailable = true;
        Post(() ->
        {
            if (rewardedVideoListener != null)
            {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    /** Nothing to watch here. */
    public static void shouldTrackNetworkState(Context context, boolean track)
    {
    }

    /** Nothing to pause or resume here. */
    public static void onResume(Activity activity)
    {
    }

    public static void onPause(Activity activity)
    {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener)
    {
        impressionListeners.add(listener);
    }

    public static void setInterstitialListener(InterstitialListener listener)
    {
        interstitialListener = listener;
    }

    public static void loadInterstitial()
    {
        Log.d(TAG, "loadInterstitial");
        final InterstitialListener listener = interstitialListener;
        Post(() ->
        {
            if (!initDone)
            {
                listener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "init not done"));
                return;
            }
            interstitialReady = true;
            listener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady()
    {
        return interstitialReady;
    }

    public static void showInterstitial()
    {
        Log.d(TAG, "showInterstitial ready=" + interstitialReady);
        final InterstitialListener listener = interstitialListener;
        if (!interstitialReady)
        {
            Post(() -> listener.onInterstitialAdShowFailed(new IronSourceError(ERROR_NO_AD_TO_SHOW, "no interstitial ready")));
            return;
        }
        interstitialReady = false;
        Post(() ->
        {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            Impression("interstitial");
            listener.onInterstitialAdClosed();
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener)
    {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable()
    {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo()
    {
        Log.d(TAG, "showRewardedVideo available=" + rewardedVideoAvailable);
        final RewardedVideoListener listener = rewardedVideoListener;
        if (!rewardedVideoAvailable)
        {
            Post(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_NO_AD_TO_SHOW, "no rewarded video available")));
            return;
        }
        // Stays false until init runs again, whereas ironSource loads the next rewarded video by
        // itself.
        rewardedVideoAvailable = false;
        final Placement placement = new Placement("DefaultRewardedVideo");
        Post(() ->
        {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAvailabilityChanged(false);
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(placement);
            Impression("rewarded_video");
            listener.onRewardedVideoAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size)
    {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner)
    {
        Log.d(TAG, "loadBanner " + banner.size);
        Post(() ->
        {
            BannerListener listener = banner.listener;
            if (!initDone)
            {
                listener.onBannerAdLoadFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "init not done"));
                return;
            }
            listener.onBannerAdLoaded();
            Impression("banner");
        });
    }
}
