package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play Games achievements client: progress is logged as Play Games would receive
 * it; the achievements intent names what it shows.
 */
public class AchievementsClient
{
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account)
    {
        this.account = account;
    }

    public void setSteps(String achievementId, int steps)
    {
        Log.d("PlayGames", "setSteps " + achievementId + " " + steps + " by " + account);
    }

    public Task<Intent> getAchievementsIntent()
    {
        return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS), null);
    }
}
