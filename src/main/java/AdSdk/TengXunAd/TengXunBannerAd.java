package AdSdk.TengXunAd;

import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

import AdSdk.caches.IS_Banner;

import com.mk.common.MKActivity;

/**
 * Singleton that shows or removes the ironSource banner through IS_Banner and remembers whether
 * one is showing.
 */
public class TengXunBannerAd {
    private final String TAG = "TengXunBannerAd";
    /**
     * One banner controller for the whole app, so mShowing stays consistent across callers.
     */
    private static TengXunBannerAd mInstance = null;

    private IS_Banner mBanner = null;
    /**
     * Follows only this class's own calls. It turns true when loading starts, not when an ad
     * arrives.
     */
    private boolean mShowing = false;

    private TengXunBannerAd(MKActivity activity, FrameLayout bannerParentLayout) {
        mBanner = IS_Banner.getInstance(activity, bannerParentLayout);
    }

    /**
     * Like IS_Banner.getInstance, only the first call's arguments are used.
     */
    public static TengXunBannerAd getInstance(MKActivity activity, FrameLayout bannerParentLayout) {
        if (mInstance == null) {
            mInstance = new TengXunBannerAd(activity, bannerParentLayout);
        }
        return mInstance;
    }

    public void loadAndShowTengXunBanner() {
        // IS_Banner keeps only its latest banner, so a second one would never be destroyed.
        if (mShowing) {
            Log.d(TAG, "banner already showing");
            return;
        }
        // Because mShowing is set straight after, a second call made while this banner is still
        // loading is refused.
        mBanner.createAndLoadBanner();
        mShowing = true;
    }

    public void removeTengXunBanner() {
        if (!mShowing) {
            Log.d(TAG, "no banner to remove");
            return;
        }
        mBanner.destroyAndDetachBanner();
        mShowing = false;
    }

    /**
     * A showing banner is made again so that it fits the new screen width.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mShowing) {
            Log.d(TAG, "configuration changed, reloading banner");
            // Destroying first keeps IS_Banner from holding two banners and takes the old view out
            // of the layout before the new one is added.
            mBanner.destroyAndDetachBanner();
            mBanner.createAndLoadBanner();
        }
    }
}
