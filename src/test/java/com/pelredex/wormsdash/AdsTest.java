/*
 * Drives ad flows from the test thread, through AsakaBridge and directly on the ad units. It
 * judges them by the banner container's visibility and by log lines from the ad network, Adjust,
 * analytics and UnitySendMessage.
 */
package com.pelredex.wormsdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.zenbevio.app_module_core.AsakaBridge;
import com.zenbevio.sdk_module_ironsrc.AdBanner;
import com.zenbevio.sdk_module_ironsrc.AdReward;
import com.zenbevio.sdk_module_ironsrc.AsakaIron;

import org.junit.Test;

import java.lang.reflect.Field;

public class AdsTest extends GameTestBase
{
    /**
     * Searches depth-first, in child order, for the first IronSourceBannerLayout. A view that is
     * not a group, or a tree without a banner, gives null.
     */
    private static View FindBanner(View view)
    {
        if (view instanceof IronSourceBannerLayout) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        {
            View found = FindBanner(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void BannerLoadsAfterInitAndShowsOrGoes() throws Exception
    {
        Start();
        // Show and hide act on the banner's parent container, not on the banner, so that is the
        // view whose visibility is checked.
        View container = (View) FindBanner(act.getWindow().getDecorView()).getParent();
        assertTrue(Logged("AsakaIron: onBannerAdLoaded"));
        assertTrue(Logged("Adjust: trackEvent 5aunbn"));
        assertEquals(View.GONE, container.getVisibility());
        AsakaBridge.AdvertBannerShow();
        // Bridge calls post their work to the main looper, and Idle runs it before the assert.
        Idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        AsakaBridge.AdvertBannerHide();
        Idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void BannerIsPutBackWhenALoadFollowsAFailedOne() throws Exception
    {
        Start();
        View banner = FindBanner(act.getWindow().getDecorView());
        ViewGroup container = (ViewGroup) banner.getParent();
        // The private listener field holds the AdBanner. It is read by reflection so that its
        // callbacks can be called directly.
        Field listener = IronSourceBannerLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        AdBanner unit = (AdBanner) listener.get(banner);
        // Runs as one main-thread task, so the reload follows the failure with nothing queued in
        // between. Two loads are expected: the one at start and this one.
        OnMain(() ->
        {
            unit.onBannerAdLoadFailed(new IronSourceError(606, "no fill"));
            unit.Load();
        });
        Idle();
        assertSame(container, banner.getParent());
        assertEquals(2, Count("AsakaIron: onBannerAdLoaded"));
    }

    @Test
    public void InterstitialShownWhenReady() throws Exception
    {
        Start();
        assertTrue(AsakaBridge.AdvertInterstitialIsReady("level"));
        AsakaBridge.AdvertInterstitialShow("level");
        Idle();
        assertTrue(Logged("UnityPlayer: UnitySendMessage AsakaBridge.OnAdvertInterstitialOk()"));
        assertTrue(Logged("Adjust: trackEvent nhkx2z"));
        assertTrue(Logged("logEvent Ad_Is_Play { scenes=level }"));
    }

    @Test
    public void InterstitialReadinessFollowsTheNetworkAndShowLoadsWhenNotReady() throws Exception
    {
        Start();
        boolean[] readyAfterShow = new boolean[1];
        // Runs as one main-thread task, so no queued load can complete between the calls. Showing
        // a leaves nothing ready, so showing b then starts a load instead of showing.
        OnMain(() ->
        {
            AsakaBridge.AdvertInterstitialShow("a");
            readyAfterShow[0] = AsakaBridge.AdvertInterstitialIsReady("a");
            AsakaBridge.AdvertInterstitialShow("b");
        });
        assertFalse(readyAfterShow[0]);
        assertEquals(2, Count("IronSource: loadInterstitial"));
        Idle();
        // Only a was shown. Once the looper runs, the new load makes a ready again.
        assertEquals(1, Count("OnAdvertInterstitialOk()"));
        assertTrue(AsakaBridge.AdvertInterstitialIsReady("a"));
    }

    @Test
    public void NoAdsStopsInterstitialsAndBannerForGood() throws Exception
    {
        Start();
        View container = (View) FindBanner(act.getWindow().getDecorView()).getParent();
        OnMain(() ->
        {
            Sdk().SetNoAds();
            AsakaBridge.AdvertInterstitialShow("level");
            // A fresh XiaoMiSdk must also show nothing, so no-ads has to hold beyond the instance
            // that set it.
            new XiaoMiSdk().AdvertInterstitialShow("level");
            AsakaBridge.AdvertBannerShow();
            AsakaBridge.AdvertBannerShow(false);
        });
        Idle();
        assertFalse(Logged("IronSource: showInterstitial"));
        assertFalse(Logged("OnAdvertInterstitialOk"));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void RewardedVideoRewardsOnceThenHasNoFill() throws Exception
    {
        Start();
        assertTrue(AsakaBridge.AdvertRewardIsReady("shop", "coins"));
        AsakaBridge.AdvertRewardShow("shop", "coins");
        Idle();
        assertTrue(Logged("UnityPlayer: UnitySendMessage AsakaBridge.OnAdvertRewardOk()"));
        assertFalse(Logged("OnAdvertRewardClose"));
        assertTrue(Logged("logEvent Ad_Reward_Any_Click { scenes=coins local=shop }"));
        assertTrue(Logged("logEvent Ad_Reward_shopcoins_Finish"));
        assertTrue(Logged("Adjust: trackEvent sxbcqr"));
        // The first finished reward sets this counter to 1.
        assertEquals(1, PreferenceUtil.getPreference().getInt("AdjustFirstRewardOver", 0));
        assertFalse(AsakaBridge.AdvertRewardIsReady("shop", "coins"));
        AsakaBridge.AdvertRewardShow("shop", "coins");
        Idle();
        assertTrue(Logged("UnityPlayer: UnitySendMessage AsakaBridge.OnAdvertRewardNoFill()"));
    }

    @Test
    public void RewardClosedWithoutRewardTellsTheGameOnce() throws Exception
    {
        Start();
        // A separate reward unit over the same analytics is closed without any reward. The game
        // must hear one close and no reward.
        new AdReward(new AsakaIron(Sdk().analy, Sdk(), true)).onRewardedVideoAdClosed();
        assertEquals(1, Count("OnAdvertRewardClose()"));
        assertFalse(Logged("OnAdvertRewardOk"));
    }

    @Test
    public void ImpressionBecomesAdjustRevenue() throws Exception
    {
        Start();
        // The banner impression at start must reach Adjust as a USD revenue event. Its callback
        // parameters keep their insertion order: sdk, network, ad type.
        assertTrue(Logged("trackEvent a1du8c revenue=0.0 USD orderId=null {sdk=ironSource, ad_network=ironSource, ad_type=banner}"));
    }
}
