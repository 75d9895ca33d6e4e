package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the result of the sign-in screen.
 */
public class GoogleSignInResult
{
    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status)
    {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess()
    {
        // Judged by the account here; Play services checks the status.
        return account != null;
    }

    public Status getStatus()
    {
        return status;
    }
}
