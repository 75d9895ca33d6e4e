package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Play Games sign-in. Nobody is signed in at start; an account signed in through the
 * sign-in screen belongs to the app that opened that screen.
 */
public final class GoogleSignIn
{
    static Context app;
    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
    {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context)
    {
        return context.getApplicationContext() == app ? account : null;
    }
}
