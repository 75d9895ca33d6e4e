package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's start settings: the app token and environment that Adjust.onCreate logs.
 */
public class AdjustConfig
{
    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment)
    {
        this.appToken = appToken;
        this.environment = environment;
    }
}
