package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, whose servers can't be reached here: logs each event with its
 * parameters.
 */
public class FirebaseAnalytics
{
    public static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * No check on the event name or parameters here, unlike Firebase, which drops invalid ones.
     */
    public void logEvent(String name, Bundle params)
    {
        StringBuilder text = new StringBuilder("logEvent " + name + " {");
        if (params != null)
        {
            for (String key : params.keySet())
            {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.d(TAG, text.append(" }").toString());
    }
}
