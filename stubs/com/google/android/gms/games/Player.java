/*
 * Stand-in for a Google Play Games player, which is not served by the registries here: a plain
 * stand-in named from the signed-in account.
 */
package com.google.android.gms.games;

public class Player {

    private final String mDisplayName;

    Player(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
