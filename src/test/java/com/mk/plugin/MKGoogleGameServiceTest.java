/*
 * Walks the Google Play Games flow that MKSystem's champion-cup calls lead to. Before sign-in,
 * showing the board and submitting a score each start a sign-in request, and answering one with an
 * account connects the leaderboard and players clients. After that a submit records the score and
 * the rank button opens the leaderboard for a result. A cancelled answer disconnects, and a failed
 * player lookup ends in a status dialog.
 */
package com.mk.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.LeaderboardsClient;
import com.mk.common.MKSystem;
import com.zalvilor.survivor.io.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MKGoogleGameServiceTest {
    private AppActivity activity;

    /**
     * Settles first, then takes the latest activity started for a result.
     */
    private IntentForResult next() {
        Device.settle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Before
    public void start() {
        activity = Device.start().get();
    }

    private Intent signIn() {
        // Neither call can act before sign-in, so each starts its own RC_SIGN_IN request. The
        // later one is answered with an account under googleSignInAccount.
        MKSystem.onChampionShipsRankBtn();
        MKSystem.submitChampionCupNum(3);
        assertEquals(MKGoogleGameService.RC_SIGN_IN, next().requestCode);
        IntentForResult signIn = next();
        assertEquals(MKGoogleGameService.RC_SIGN_IN, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", "Ann"));
        // The sign-in intent is returned so a test can answer it a second time.
        return signIn.intent;
    }

    private String clients() {
        // Connection is read from the two private client fields; both non-null means connected.
        MKGoogleGameService service = activity.getGoogleGameService();
        return (ReflectionHelpers.getField(service, "mLeaderboardsClient") != null) + " "
                + (ReflectionHelpers.getField(service, "mPlayersClient") != null);
    }

    @Test
    public void signInThenSubmitAndShowLeaderboard() {
        signIn();
        assertEquals("true true", clients());
        MKSystem.submitChampionCupNum(12);
        MKSystem.onChampionShipsRankBtn();
        IntentForResult board = next();
        String id = activity.getString(R.string.leaderboard_champion);
        // The recorded score is 12, the value submitted after sign-in, for the leaderboard id from
        // resources. The board opens with RC_LEADERBOARD_UI and the same id.
        assertEquals(Long.valueOf(12), LeaderboardsClient.getSubmittedScore(id));
        assertEquals(MKGoogleGameService.RC_LEADERBOARD_UI, board.requestCode);
        assertEquals(id, board.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void signInWithoutAccountDisconnects() {
        Intent signIn = signIn();
        // Answering the same sign-in again with RESULT_CANCELED and no data clears both clients.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("false false", clients());
    }

    @Test
    public void failedPlayerLookupShowsStatusDialog() {
        // With no signed-in account the player lookup fails with status 4. The dialog message is
        // status_exception_error formatted with the text, that code and the exception.
        activity.getGoogleGameService().onConnected(null);
        assertEquals(activity.getString(R.string.status_exception_error, "There was an issue communicating with players.", 4,
                new ApiException(4, "sign-in required")), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
