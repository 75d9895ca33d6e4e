package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin ad SDK: one instance per app; initialising it is logged.
 */
public class AppLovinSdk
{
    private static AppLovinSdk instance;
    private final String packageName;

    private AppLovinSdk(Context context)
    {
        packageName = context.getPackageName();
    }

    public static synchronized AppLovinSdk getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public void initializeSdk()
    {
        Log.d("AppLovinSdk", "initializeSdk " + packageName);
    }
}
