// Stand-in for the ironSource mediation SDK, which is not served by the registries here:
// a plain stand-in for the integration check; there are no mediation adapters to check, so it
// logs what it was asked to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    private static final String TAG = "IntegrationHelper";

    public static void validateIntegration(Activity activity) {
        Log.i(TAG, "validateIntegration for " + activity.getPackageName()
                + ": ironSource SDK stand-in, no mediation adapters installed");
    }
}
