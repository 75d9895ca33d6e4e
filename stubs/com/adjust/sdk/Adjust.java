package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust attribution service, whose servers can't be reached here: each call
 * logs what Adjust would have received.
 */
public class Adjust
{
    public static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config)
    {
        Log.d(TAG, "onCreate " + config.appToken + " " + config.environment);
    }

    public static void onResume()
    {
        Log.d(TAG, "onResume");
    }

    public static void onPause()
    {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event)
    {
        Log.d(TAG, "trackEvent " + event);
    }
}
