package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for sign-in options: only the Play Games default is used.
 */
public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static class Builder
    {
        private final GoogleSignInOptions options;

        public Builder(GoogleSignInOptions options)
        {
            this.options = options;
        }

        public GoogleSignInOptions build()
        {
            return options;
        }
    }
}
