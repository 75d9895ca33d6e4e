/*
 * Reads and writes the app's default shared preferences through the application instance. The
 * no-ads flag reads false until SetNoAds stores true, and nothing here clears it.
 */
package com.pelredex.wormsdash;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenbevio.app_module_core.BaseGameApp;

/**
 * The app's default preferences: the "noad" purchase and the "FirstOpen" consent flag.
 */
public class PreferenceUtil
{
    private static final String NO_ADS = "NoAds";

    public static SharedPreferences getPreference()
    {
        return PreferenceManager.getDefaultSharedPreferences(BaseGameApp.instance());
    }

    public static boolean GetNoAds()
    {
        return getPreference().getBoolean(NO_ADS, false);
    }

    public static void SetNoAds()
    {
        // Uses commit, not apply, so the value is written before this returns.
        getPreference().edit().putBoolean(NO_ADS, true).commit();
    }
}
