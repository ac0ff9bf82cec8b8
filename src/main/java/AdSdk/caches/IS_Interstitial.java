package AdSdk.caches;

import AdSdk.NativeApi;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.mk.common.MKActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static bridge to ironSource interstitials; the position passed to showInterstitial is echoed
 * back to native code when the ad closes.
 */
public class IS_Interstitial {
    /**
     * Only one position is remembered, so a second show before the first closes overwrites it.
     */
    private static String _interstitialAdPos = "";

    /**
     * Must run before the first show so that the close callback is registered.
     */
    public static void initISInterstitial() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when the Interstitial is Ready to shown after load function is called
             */
            @Override
            public void onInterstitialAdReady() {
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {
            }

            /*
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {
                // Starts loading the next interstitial at once so one can be ready for the
                // following show.
                loadInterstitial();
                ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Native game code is called on the GL thread, so the close event is
                        // posted there.
                        NativeApi.nativeOnInterstitialAdClosed(_interstitialAdPos);
                    }
                });
            }

            /**
             * Invoked when Interstitial ad failed to show.
             *
             * @param error - An object which represents the reason of show failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            /*
             * Invoked when the end user clicked on the interstitial ad.
             */
            public void onInterstitialAdClicked() {
            }

            /**
             * Invoked right before the Interstitial screen is about to open.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
            }
        });
    }

    public static void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    public static boolean isInterstitialReady() {
        return IronSource.isInterstitialReady();
    }

    public static void showInterstitial(final String interstitialAdPos) {
        _interstitialAdPos = interstitialAdPos;
        IronSource.showInterstitial(null);
    }

}
