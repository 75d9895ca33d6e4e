/*
 * Static entry points that the Unity side calls for ads, store rating, sharing, analytics,
 * leaderboards, achievements and purchases, plus callbacks that report ad results back to Unity.
 * OnActCreate stores the current activity and SDK object in static fields that the other methods
 * read, so it must run before them. Calls that show or hide ads or start activities are posted to
 * the activity's UI thread. Readiness checks and value getters run on the caller's thread so they
 * can return a result. Exit, purchase and social calls go to the activity; ad and analytics calls
 * go to the SDK object.
 */
package com.zenbevio.app_module_core;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

public class AsakaBridge
{
	public static final String TAG = "AsakaBridge";
	/**
	 * Set only by OnActCreate; a newly created activity replaces the previous one here.
	 */
	private static BaseGameAct ctx;
	private static ISdkUnity sdk;

	public static void InitSdk()
	{
		Log.d(TAG, "InitSdk");
	}

	/**
	 * Called from the activity's onCreate, and must come before any method that dereferences ctx
	 * or sdk, which would otherwise throw on null.
	 */
	public static void OnActCreate(BaseGameAct ctx, ISdkUnity sdk)
	{
		AsakaBridge.ctx = ctx;
		AsakaBridge.sdk = sdk;
	}

	public static void AdvertBannerShow(final boolean isReload)
	{
		Log.d(TAG, "AdvertBannerShow");
		// Posted to the UI thread, so this method returns before the banner is actually shown.
		ctx.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				sdk.AdvertBannerShow(isReload);
			}
		});
	}

	public static void AdvertBannerShow()
	{
		Log.d(TAG, "AdvertBannerShow");
		ctx.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				sdk.AdvertBannerShow();
			}
		});
	}

	public static void AdvertBannerHide()
	{
		Log.d(TAG, "AdvertBannerHide");
		ctx.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				sdk.AdvertBannerHide();
			}
		});
	}

	public static void AdvertInterstitialShow(final String ScenePortal)
	{
		Log.d(TAG, "AdvertInterstitialShow " + ScenePortal);

		ctx.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				sdk.AdvertInterstitialShow(ScenePortal);
			}
		});
	}

	public static boolean AdvertInterstitialIsReady(final String ScenePortal)
	{
		Log.d(TAG, "AdvertInterstitialIsReady " + ScenePortal);
		// Runs on the calling thread, unlike the show methods, because the answer must be returned
		// directly.
		return sdk.AdvertInterstitialIsReady(ScenePortal);
	}

	public static void AdvertRewardShow(final String ScenePortal, final String SubPortal)
	{
		Log.d(TAG, "AdvertRewardShow " + ScenePortal);

		ctx.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				sdk.AdvertRewardShow(ScenePortal, SubPortal);
			}
		});
	}

	public static boolean AdvertRewardIsReady(final String ScenePortal, final String SubPortal)
	{
		Log.d(TAG, "AdvertRewardIsReady " + ScenePortal);
		return sdk.AdvertRewardIsReady(ScenePortal, SubPortal);
	}

	public static void AdvertRewardBadgeCheck(final String ScenePortal, String... SubPortals)
	{
		Log.d(TAG, "AdvertRewardBadgeCheck " + ScenePortal);
		// Runs synchronously on the caller's thread; SubPortals may be empty and is handed on as
		// the array.
		sdk.AdvertRewardBadgeCheck(ScenePortal, SubPortals);
	}

	public static void AppGameExit()
	{
		Log.d(TAG, "AppGameExit");
		ctx.ExitGame();
	}

	public static void AppSplashClose()
	{
		Log.d(TAG, "AppSplashClose");
		sdk.OnHideSplash();
	}

	public static void AppStar()
	{
		Log.d(TAG, "AppStar");
		ctx.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				String pkg = BaseGameApp.instance().getPackageName();

				try
				{
					Uri uri = Uri.parse("market://details?id=" + pkg);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					BaseGameAct.SafeStartActivity(ctx, goToMarket);
				}
				catch (Exception e) //No Google Play Store
				{
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pkg);
					Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
					BaseGameAct.SafeStartActivity(ctx, webIntent);
				}
			}
		});
	}

	public static void AppShare(final String title, final String content)
	{
		Log.d(TAG, "AppShare " + content);
		ctx.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The chooser lets the user pick the target app, with title as its heading; only
				// content is sent as the shared text.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, content);
				intent.setType("text/plain");
				BaseGameAct.SafeStartActivity(ctx,
						Intent.createChooser(intent, title));
			}
		});
	}

	public static int AppOSVersion()
	{
		// API level of the running device, for example 33 on Android 13.
		return Build.VERSION.SDK_INT;
	}

	public static String AppVendor()
	{
		// Default returned when the manifest has no non-empty AppVendor meta-data entry, or when
		// reading it fails, for example when the application has no meta-data bundle at all.
		String vendor = "GooglePlay";
		BaseGameApp app = BaseGameApp.instance();

		try
		{
			ApplicationInfo appinfo = app.getPackageManager().
					getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			String vendor_name = appinfo.metaData.getString("AppVendor");

			if (vendor_name != null && !"".equals(vendor_name))
			{
				vendor = vendor_name;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return vendor;
	}

	public static void AnalysisLog(String category, String name, String label, long value)
	{
	}

	public static void AnalysisLog(String category, String paramJSON)
	{
		// A null payload is treated as an empty JSON object, so the event is still sent with no
		// parameters.
		if (null == paramJSON)
		{
			paramJSON = "{}";
		}

		Log.d(TAG, "AnalysisLog category:" + category + paramJSON);

		try
		{
			JSONObject params = new JSONObject(paramJSON);
			sdk.AnalyzeLog(category, params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void SocialRankUpload(final String key, final int rank)
	{
		Log.d(TAG, "SocialRankUpload");
		ctx.SocialRankUpload(key, rank);
	}

	public static boolean SocialRankOpen(String key)
	{
		Log.d(TAG, "SocialRankOpen");
		return ctx.SocialRankOpen(key);
	}

	public static void SocialAchieveUpload(final String key, final int steps)
	{
		Log.d(TAG, "SocialAchieveUpload");
		ctx.SocialAchieveUpload(key, steps);
	}

	public static boolean SocialAchieveOpen(String key)
	{
		Log.d(TAG, "SocialAchieveOpen");
		return ctx.SocialAchieveOpen(key);
	}

	public static boolean PayBuyItem(String productId)
	{
		Log.d(TAG, "PayBuyItem");
		return ctx.PayBuyItem(productId);
	}

	public static boolean PayRestore(String productId)
	{
		Log.d(TAG, "PayRestore");
		return ctx.PayRestore(productId);
	}

	public static void OnResumeFromHome()
	{
		Log.d(TAG, "OnResumeFromHome");
		// Sent to the Unity object named AsakaBridge; SendMsgToUnity turns the null message into
		// an empty string. The callbacks below use the same path.
		ctx.SendMsgToUnity("OnAppResumeFromHome", null);
	}

	public static void OnAdvertRewardOk()
	{
		Log.d(TAG, "OnAdvertRewardOk");
		ctx.SendMsgToUnity("OnAdvertRewardOk", null);
	}

	public static void OnAdvertRewardClose()
	{
		Log.d(TAG, "OnAdvertRewardClose");
		ctx.SendMsgToUnity("OnAdvertRewardClose", null);
	}

	public static void OnAdvertRewardNoFill()
	{
		Log.d(TAG, "OnAdvertRewardNoFill");
		ctx.SendMsgToUnity("OnAdvertRewardNoFill", null);
	}

	public static void OnAdvertInterstitialOk()
	{
		Log.d(TAG, "OnAdvertInterstitialOk");
		ctx.SendMsgToUnity("OnAdvertInterstitialOk", null);
	}
}
