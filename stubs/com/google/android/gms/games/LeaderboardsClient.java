package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play Games leaderboards client: a score is logged as Play Games would receive
 * it; the board's intent names the leaderboard it shows.
 */
public class LeaderboardsClient
{
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account)
    {
        this.account = account;
    }

    public void submitScore(String leaderboardId, long score)
    {
        Log.d("PlayGames", "submitScore " + leaderboardId + " " + score + " by " + account);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId)
    {
        return new Task<>(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId), null);
    }
}
