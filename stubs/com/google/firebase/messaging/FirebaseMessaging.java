package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * Stand-in for Firebase Cloud Messaging: with no push server here, a token request fails as it
 * does offline.
 */
public class FirebaseMessaging
{
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance()
    {
        return instance;
    }

    public Task<String> getToken()
    {
        return new Task<>(null, new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
