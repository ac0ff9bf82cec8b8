/*
 * Forwards banner load-and-show and removal requests to the TengXunBannerAd singleton, posting
 * each onto the UI thread of the activity returned by MKActivity.getInstance().
 */
package AdSdk.caches;

import AdSdk.TengXunAd.TengXunBannerAd;

import android.widget.FrameLayout;

import com.mk.common.MKActivity;

public class BannerCachePool {

    public static void loadAndShowBanner(final FrameLayout mFrameLayout) {
        // Adding or removing banner views has to happen on the UI thread, so the call is posted
        // rather than run on the caller's thread.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TengXunBannerAd.getInstance((MKActivity) MKActivity.getInstance(), mFrameLayout).loadAndShowTengXunBanner();
            }
        });
    }

    public static void removeBanner(final FrameLayout mFrameLayout) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TengXunBannerAd.getInstance((MKActivity) MKActivity.getInstance(), mFrameLayout).removeTengXunBanner();
            }
        });
    }
}
