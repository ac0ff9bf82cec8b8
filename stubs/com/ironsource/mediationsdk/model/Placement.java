// Stand-in for the ironSource mediation SDK, which is not served by the registries here:
// a plain stand-in for the placement a rewarded video was shown from.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String mPlacementName;

    public Placement(String placementName) {
        mPlacementName = placementName;
    }

    @Override
    public String toString() {
        return "placement:" + mPlacementName;
    }
}
