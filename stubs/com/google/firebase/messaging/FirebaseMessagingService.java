package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for Firebase's push message service: an android Service that starts and logs it; no
 * messages arrive here.
 */
public class FirebaseMessagingService extends Service
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d("FirebaseMessaging", "service started " + getClass().getName());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
