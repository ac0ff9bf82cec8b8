// Stand-in for the ironSource mediation SDK, which is not served by the registries here:
// a plain stand-in for the banner size; SMART is the only size the project asks for.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize("SMART");

    private final String mDescription;

    private ISBannerSize(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return mDescription;
    }
}
