/*
 * Callbacks the ad units use to report no-fill, reward and interstitial results.
 */
package com.zenbevio.sdk_module_ironsrc;

import com.ironsource.mediationsdk.model.Placement;

public interface IIronResult
{
    void OnAdvertRewardNoFill();

    void OnRewardResult(Placement rewardItem);

    void OnInterstitialResult(boolean finish);
}
