package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the sign-in client of one activity.
 */
public class GoogleSignInClient
{
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final Activity activity;

    GoogleSignInClient(Activity activity)
    {
        this.activity = activity;
    }

    /** Succeeds only with an account already signed in for this app. */
    public Task<GoogleSignInAccount> silentSignIn()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        return new Task<>(account, account != null ? null : new Exception("4: SIGN_IN_REQUIRED"));
    }

    /** Opens a new sign-in for this app; its result goes to Auth.GoogleSignInApi. */
    public Intent getSignInIntent()
    {
        GoogleSignIn.app = activity.getApplicationContext();
        GoogleSignIn.account = null;
        return new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName());
    }
}
