package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the sign-in API: the sign-in screen's result signs in the account named in it
 * (AccountManager.KEY_ACCOUNT_NAME), or fails as cancelled when it names none.
 */
public class GoogleSignInApi
{
    public static final int SIGN_IN_CANCELLED = 12501;

    public GoogleSignInResult getSignInResultFromIntent(Intent data)
    {
        if (data == null)
        {
            return null;
        }
        String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null)
        {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign-in cancelled: no account chosen"));
        }
        GoogleSignIn.account = new GoogleSignInAccount(name);
        return new GoogleSignInResult(GoogleSignIn.account, new Status(Status.SUCCESS, null));
    }
}
