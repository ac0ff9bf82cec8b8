/*
 * Holds one lazily created IronSource SMART banner: createAndLoadBanner builds it, attaches it to
 * the bottom of the parent FrameLayout and starts loading it, and destroyAndDetachBanner destroys
 * it in the SDK and removes its view. The two methods share the banner field, so teardown acts on
 * whatever the last create call produced. The attached listener only logs events, so nothing
 * outside this class learns whether a load succeeded.
 */
package AdSdk.caches;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.mk.common.MKActivity;

public class IS_Banner {
    private final String TAG = "IS_Banner";
    private Activity mActivity = null;
    private FrameLayout mBannerParentLayout = null;
    /**
     * Process-wide singleton, so the activity and parent layout are fixed by whichever call
     * creates it first.
     */
    private static IS_Banner mInstance = null;

    private IronSourceBannerLayout banner = null;

    private IS_Banner(MKActivity activity, FrameLayout bannerParentLayout) {
        this.mActivity = activity;
        this.mBannerParentLayout = bannerParentLayout;
    }

    /**
     * Arguments are used only when no instance exists yet; later calls with a different activity
     * or layout still get the original pair.
     */
    public static IS_Banner getInstance(MKActivity activity, FrameLayout bannerParentLayout) {
        if (mInstance == null) {
            mInstance = new IS_Banner(activity, bannerParentLayout);
        }
        return mInstance;
    }

    public void createAndLoadBanner() {
        // Each call makes a new banner and overwrites the field, so only the most recent banner
        // can later be destroyed through this class.
        banner = IronSource.createBanner(mActivity, ISBannerSize.SMART);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width, content height and bottom gravity together pin the banner along the bottom
        // edge of the parent.
        layoutParams.gravity = Gravity.BOTTOM;
        mBannerParentLayout.addView(banner, layoutParams);
        if (banner != null) {
            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    // Called after a banner has been loaded
                    Log.d(TAG, "onBannerAdLoaded");
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    // Called after a banner has attempted to load an ad but failed.
                    Log.d(TAG, "onBannerAdLoadFailed " + error);
                }

                @Override
                public void onBannerAdClicked() {
                    // Called after a banner has been clicked.
                    Log.d(TAG, "onBannerAdClicked");
                }

                @Override
                public void onBannerAdScreenPresented() {
                    // Called when a banner is about to present a full screen content.
                    Log.d(TAG, "onBannerAdScreenPresented");
                }

                @Override
                public void onBannerAdScreenDismissed() {
                    // Called after a full screen content has been dismissed
                    Log.d(TAG, "onBannerAdScreenDismissed");
                }

                @Override
                public void onBannerAdLeftApplication() {
                    // Called when a user would be taken out of the application context.
                    Log.d(TAG, "onBannerAdLeftApplication");
                }
            });
            // Loading starts only after the listener is set, so the load result callbacks reach
            // it.
            IronSource.loadBanner(banner);
        }
    }

    public void destroyAndDetachBanner() {
        IronSource.destroyBanner(banner);
        // The parent layout is checked before removing the view from it.
        if (mBannerParentLayout != null)
            mBannerParentLayout.removeView(banner);
    }
}
