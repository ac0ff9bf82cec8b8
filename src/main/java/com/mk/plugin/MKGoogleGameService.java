/*
 * Wraps Google Play Games sign-in and the champion leaderboard for the activity. The constructor
 * stores the activity and a games sign-in client in static fields that every other method reads,
 * so an instance must be built before any call. signInSilently connects in the background and
 * falls back to the interactive sign-in screen on an ApiException. A successful connect builds the
 * leaderboard and player clients and fetches the current player. showLeaderboard and
 * submitScoreChampLeaderboard run on the UI thread and start interactive sign-in instead when no
 * account is signed in.
 */
package com.mk.plugin;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.zalvilor.survivor.io.R;
import com.mk.common.MKActivity;

public class MKGoogleGameService {

    /**
     * Static and overwritten by each construction, so all instances share the most recently passed
     * activity.
     */
    private static MKActivity m_activity;

    /**
     * Request code sent with the sign-in intent; the outcome returns to the activity's
     * onActivityResult under this value.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_UNUSED = 5001;

    /**
     * Request code used when opening the leaderboard screen.
     */
    public static final int RC_LEADERBOARD_UI = 9004;
    private String TAG = "Match3";
    private static GoogleSignInClient m_signInClient = null;
    // Client variables
    private LeaderboardsClient mLeaderboardsClient=null;
    private PlayersClient mPlayersClient=null;

    public MKGoogleGameService(MKActivity activity){
        m_activity = activity;
        m_signInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.e(TAG+" google", "google onConnected(): connected to Google APIs");

        // Both clients are bound to the given account, and onDisconnected clears them again.
        mLeaderboardsClient = Games.getLeaderboardsClient(m_activity, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(m_activity, googleSignInAccount);

// Callback to determine the result:
        mPlayersClient.getCurrentPlayer()
                .addOnCompleteListener(new OnCompleteListener< Player >() {
                    @Override
                    public void onComplete(@NonNull Task< Player > task) {
                        if (task.isSuccessful()) {
                            String  playerName = task.getResult().getDisplayName();

                        } else {
                            Exception e = task.getException();
                            // A failed player lookup is shown to the user as a dialog through
                            // handleException.
                            handleException(e, "There was an issue communicating with players.");
                        }
                    }
                });

    }

    public void onDisconnected() {
        Log.d(TAG, "onDisconnected()");

        mLeaderboardsClient = null;
        mPlayersClient = null;
    }

    private void handleException(Exception e, String details) {
        // Stays 0 when the exception is not an ApiException, so the message then shows status 0.
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        // The status_exception_error resource is formatted with the details text, the status code
        // and the exception itself, in that order.
        String message = m_activity.getString(R.string.status_exception_error, details, status, e);

        new AlertDialog.Builder(m_activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    public boolean isSignedIn() {
        // True whenever GoogleSignIn has a last signed-in account cached for this activity.
        return GoogleSignIn.getLastSignedInAccount(m_activity) != null;
    }

    public void signInSilently() {
        // The listener is tied to the activity, so it is dropped if the activity stops before the
        // task ends.
        m_signInClient.silentSignIn().addOnCompleteListener(m_activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onConnected(task.getResult());
                        } else {
                            Exception exception = task.getException();

                            // Only ApiException failures lead to the interactive sign-in screen;
                            // other failures end silently.
                            if(exception instanceof ApiException){
                                startSignInIntent();
                            }
                        }
                    }
                });
    }


    public void startSignInIntent() {
        m_activity.startActivityForResult(m_signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void showLeaderboard() {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    // A leaderboards client is built fresh from the cached account each time
                    // instead of using mLeaderboardsClient, so this works even if onConnected
                    // never ran.
                    Games.getLeaderboardsClient(m_activity, GoogleSignIn.getLastSignedInAccount(m_activity))
                            .getLeaderboardIntent(m_activity.getString(R.string.leaderboard_champion))
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    m_activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                                }
                            });
                } else {

                    startSignInIntent();
                }
            }
        });
    }

    public void submitScoreChampLeaderboard(final int cupNum){
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    // cupNum is submitted as the raw score for the champion leaderboard, and the
                    // call neither waits for nor checks the result.
                    Games.getLeaderboardsClient(m_activity, GoogleSignIn.getLastSignedInAccount(m_activity))
                            .submitScore(m_activity.getString(R.string.leaderboard_champion), cupNum);
                } else {
                    startSignInIntent();
                }
            }
        });
    }

}
