/*
 * Handles Google Play Games sign-in, achievements and leaderboards for one activity. OnCreate must
 * run first: it builds the games sign-in client, records Play services availability once in mCode
 * and tries a silent sign-in, and OnResume retries that while no account is signed in. Each upload
 * or open reads the last signed-in account. The open methods start interactive sign-in when there
 * is none. The host activity must pass its results to OnActivityResult, which only logs them.
 */
package com.zenbevio.sdk_module_ironsrc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class AsakaGService
{
    public static final String TAG = "AsakaGService";
    private Activity ctx;
    private static final int RC_SIGN_IN = 6872;
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;
    private static final int RC_ERROR_UI = 9005;
    private GoogleSignInClient mClient;
    /**
     * Status from isGooglePlayServicesAvailable, taken in OnCreate and read by IsGSAvailable; it
     * is not refreshed later.
     */
    private int mCode;
    public AsakaGService OnCreate(Activity ctx_)
    {
        ctx = ctx_;

        GoogleSignInOptions signInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        mClient = GoogleSignIn.getClient(ctx, signInOption);
        mCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx);

        SignInSilently();
        return this;
    }
    public void OnResume()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
        if(account == null)
        {
            SignInSilently();
        }
    }
    public void SignInSilently()
    {
        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops.
        mClient.silentSignIn().addOnCompleteListener(ctx, new OnCompleteListener<GoogleSignInAccount>()
        {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task)
            {
                if (task.isSuccessful()) Log.d(TAG, "SignInSilently: success");
                else Log.d(TAG, "SignInSilently: failure", task.getException());
            }
        });
    }
    /**
     * Only RC_SIGN_IN results are examined and other request codes are ignored; success changes no
     * state here, since later calls read the account afresh.
     */
    public void OnActivityResult(int rCode, int rResult, Intent rData)
    {
        Log.e(TAG, "OnActivityResult");
        if (rCode == RC_SIGN_IN)
        {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(rData);
            // A missing result returns without logging.
            if( result == null) return;
            if (result.isSuccess())
            {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
                if (account != null)
                {
                    Log.d(TAG, "OnActivityResult GoogleSignIn success");
                }
            }
            else
            {
                String result_message = result.getStatus().getStatusMessage();
                Log.w(TAG, "onActivityResult GoogleSignIn failed code=  "
                        + result.getStatus().getStatusCode() + "  " + result_message);
            }
        }
    }
    public void SocialAchieveUpload(String id, int count)
    {
        // Skipped quietly, as SocialRankUpload is, when Play services is unusable or no one is signed in.
        if ( !IsGSAvailable(false) ) return;

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
        if (account == null) return;
        // Sets the incremental achievement to at least count steps.
        Games.getAchievementsClient(ctx, account).setSteps(id, count);
    }
    
    public void SocialRankUpload(String id, int count)
    {
        if ( !IsGSAvailable(false) ) return;

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
        if (account == null) return;
        // Any exception from the submission is printed and swallowed, so the caller carries on.
        try
        {
            Games.getLeaderboardsClient(ctx, account).submitScore(id, count);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public boolean SocialRankOpen(String id)
    {
        // Passing true shows the Play services error dialog to the user when services are
        // unusable.
        if ( !IsGSAvailable(true) ) return false;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
        if(account == null)
        {
            // Returns false after starting sign-in; the caller has to call again once sign-in
            // completes to see the leaderboard.
            ctx.startActivityForResult(mClient.getSignInIntent(), RC_SIGN_IN);
            return false;
        }
        else
        {
            // True is returned as soon as the intent is requested, before the leaderboard opens;
            // only success is handled, so a failed request opens nothing.
            Games.getLeaderboardsClient(ctx, account).getLeaderboardIntent(id)
                    .addOnSuccessListener(new OnSuccessListener<Intent>()
                    {
                        @Override
                        public void onSuccess(Intent intent)
                        {
                            ctx.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        }
        return true;
    }
    public boolean SocialAchieveOpen(String id)
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
        if (account == null)
        {
            // Returns false after starting sign-in rather than opening the achievements list.
            ctx.startActivityForResult(mClient.getSignInIntent(), RC_SIGN_IN);
            return false;
        }
        else
        {
            Games.getAchievementsClient(ctx, account).getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>()
                    {
                        @Override
                        public void onSuccess(Intent intent)
                        {
                            ctx.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                        }
                    });
        }
        return true;
    }
    // ----------------------------------------------------------------------
    // PRIVATE SECTION
    
    private boolean IsGSAvailable(boolean show_error)
    {
        // Only these three codes mark services as unusable; SUCCESS and every other code return
        // true. For example, SERVICE_DISABLED returns false.
        if (mCode == ConnectionResult.SERVICE_MISSING || mCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                mCode == ConnectionResult.SERVICE_DISABLED)
        {
            Log.d(TAG, "IsGSAvailable False code: " + mCode);
            if(show_error)
            {
                // RC_ERROR_UI is the request code used when the dialog starts a resolution.
                Dialog err = GoogleApiAvailability.getInstance().getErrorDialog(ctx, mCode, RC_ERROR_UI);
                err.show();
            }
            return false;
        }
        Log.d(TAG, "IsGSAvailable True");
        return true;
    }
}
