package com.zenbevio.app_module_core;

/**
 * The activity side of the game: social, payment and ad results, called by AsakaBridge, the sdk
 * and GooglePay.
 */
public interface IGameUnity
{
	void SocialRankUpload(String id, int score);

	boolean SocialRankOpen(String id);

	void SocialAchieveUpload(String id, int steps);

	boolean SocialAchieveOpen(String id);

	boolean PayBuyItem(String skuId);

	boolean PayRestore(String skuId);

	void OnPaySkuInfo(String list);

	void OnPaySuccess(String list);

	void OnAdvertRewardOk();

	void OnAdvertRewardClose();

	void OnAdvertRewardNoFill();

	void OnAdvertInterstitialOk();
}
