/*
 * Stand-in for Google Play Games leaderboards, which are not served by the registries here: a
 * plain stand-in. submitScore records the last score per leaderboard id (getSubmittedScore reads
 * it); the leaderboard screen is the device's part: getLeaderboardIntent answers an Intent with
 * action "com.google.android.gms.games.SHOW_LEADERBOARD" and the String extra "leaderboardId".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    private static final String TAG = "LeaderboardsClient";
    private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    private static final Map<String, Long> sScores = new HashMap<String, Long>();

    private final GoogleSignInAccount mAccount;

    LeaderboardsClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
        intent.putExtra("leaderboardId", leaderboardId);
        return new Task<Intent>(intent, null);
    }

    /**
     * Kept in process memory only; the real client sends the score to Play Games servers.
     */
    public void submitScore(String leaderboardId, long score) {
        synchronized (sScores) {
            sScores.put(leaderboardId, score);
        }
        Log.d(TAG, "score " + score + " submitted to " + leaderboardId + " by " + mAccount.getDisplayName());
    }

    // The last score submitted to the leaderboard, or null if none was.
    public static Long getSubmittedScore(String leaderboardId) {
        synchronized (sScores) {
            return sScores.get(leaderboardId);
        }
    }
}
