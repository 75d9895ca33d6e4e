package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Facebook app events, whose servers can't be reached here: logs the activation.
 */
public class AppEventsLogger
{
    public static void activateApp(Application application)
    {
        Log.d("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
