/*
 * Stand-in for Google Play Games players, which are not served by the registries here: a plain
 * stand-in answering the player of the signed-in account.
 */
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PlayersClient {

    private static final int SIGN_IN_REQUIRED = 4;

    private final GoogleSignInAccount mAccount;

    PlayersClient(GoogleSignInAccount account) {
        mAccount = account;
    }

    public Task<Player> getCurrentPlayer() {
        if (mAccount == null) {
            return new Task<Player>(null, new ApiException(SIGN_IN_REQUIRED, "sign-in required"));
        }
        // Completes at once, unlike the real call.
        return new Task<Player>(new Player(mAccount.getDisplayName()), null);
    }
}
