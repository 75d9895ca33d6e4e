package com.zenbevio.app_module_core;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

/**
 * The sdk side of the game: ads, analytics and the splash, called by AsakaBridge and BaseGameAct.
 */
public interface ISdkUnity
{
	void OnApplication(Application app);

	void OnCreate(Activity act);

	void OnPause();

	void OnResume();

	void OnHideSplash();

	void AdvertBannerShow(boolean isReload);

	void AdvertBannerShow();

	void AdvertBannerHide();

	void AdvertInterstitialShow(String id);

	boolean AdvertInterstitialIsReady(String id);

	void AdvertRewardShow(String id, String txt);

	boolean AdvertRewardIsReady(String id, String txt);

	void AdvertRewardBadgeCheck(String id, String... txt);

	void AnalyzeLog(String key, JSONObject content);
}
