// Stand-in for the Flurry analytics SDK's session listener (not served by the registries here).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
