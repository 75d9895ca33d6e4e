/*
 * Signs in by answering the Google sign-in screen that a social call opens while nobody is signed
 * in. It checks that leaderboard and achievement calls are dropped before sign-in, and that
 * afterwards they reach Play Games as the account and open the right screens.
 */
package com.pelredex.wormsdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.zenbevio.app_module_core.AsakaBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SocialTest extends GameTestBase
{
    /** Answers the sign-in screen that the last call opened, naming an account or none. */
    private void AnswerSignIn(String account)
    {
        // Takes the next activity started for a result, which must be the sign-in screen, and
        // returns RESULT_OK to it.
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, asked.intent.getAction());
        Intent answer = new Intent();
        if (account != null) answer.putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
        OnMain(() -> shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, answer));
    }

    private void SignIn()
    {
        // While signed out, opening a board returns false and starts sign-in instead.
        assertFalse(AsakaBridge.SocialRankOpen("board"));
        AnswerSignIn("player@example.com");
    }

    @Test
    public void SignInResultIsHandled() throws Exception
    {
        Start();
        assertFalse(AsakaBridge.SocialAchieveOpen("all"));
        AnswerSignIn(null);
        // An answer without an account name is logged as failure code 12501.
        assertTrue(Logged("GoogleSignIn failed code=  12501"));
        SignIn();
        assertTrue(Logged("OnActivityResult GoogleSignIn success"));
    }

    @Test
    public void LeaderboardScoreAndBoard() throws Exception
    {
        Start();
        AsakaBridge.SocialRankUpload("board", 120);
        // Before sign-in the score is not sent.
        assertFalse(Logged("submitScore"));
        SignIn();
        AsakaBridge.SocialRankUpload("board", 120);
        assertTrue(Logged("PlayGames: submitScore board 120 by player@example.com"));
        // Once signed in, opening the board returns true and starts the leaderboard screen for
        // that id.
        assertTrue(AsakaBridge.SocialRankOpen("board"));
        Intent shown = shadowOf(act).getNextStartedActivity();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, shown.getAction());
        assertEquals("board", shown.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void AchievementStepsAndList() throws Exception
    {
        Start();
        AsakaBridge.SocialAchieveUpload("collector", 3);
        assertFalse(Logged("setSteps"));
        SignIn();
        AsakaBridge.SocialAchieveUpload("collector", 3);
        assertTrue(Logged("PlayGames: setSteps collector 3 by player@example.com"));
        assertTrue(AsakaBridge.SocialAchieveOpen("collector"));
        // Opening an achievement id starts the achievements list screen.
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, shadowOf(act).getNextStartedActivity().getAction());
    }
}
