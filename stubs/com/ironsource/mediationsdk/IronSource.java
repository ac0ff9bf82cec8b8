// Stand-in for the ironSource mediation SDK, which is not served by the registries here:
// a plain stand-in with no ad network behind it. Nothing works before init; init enables the ad
// units it is given. A loaded interstitial is ready until shown; a rewarded video is available
// from init on and is reloaded after each show. Listeners are called on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * Keeps all ad state in static fields shared by every caller, so the ad units passed to init add
 * up across calls and nothing here removes them. Unlike the real SDK, which fetches ads from
 * mediated networks over time, an interstitial load succeeds at once whenever INTERSTITIAL was
 * passed to init, and a banner load does the same for BANNER unless that banner was destroyed; the
 * result is posted to the main looper instead of being tied to a served ad.
 */
public class IronSource {
    private static final String TAG = "IronSource";
    private static final int ERROR_NOT_INITIALISED = 1;
    private static final int ERROR_NO_AD = 2;
    private static final int ERROR_BANNER_DESTROYED = 3;

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    private static final EnumSet<AD_UNIT> sAdUnits = EnumSet.noneOf(AD_UNIT.class);
    private static InterstitialListener sInterstitialListener = null;
    private static RewardedVideoListener sRewardedVideoListener = null;
    private static boolean sInterstitialReady = false;
    private static boolean sRewardedVideoAvailable = false;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (appKey == null || appKey.length() == 0) {
            Log.e(TAG, "init failed: empty app key");
            return;
        }
        Log.d(TAG, "init " + appKey + " for " + Arrays.toString(adUnits));
        sAdUnits.addAll(Arrays.asList(adUnits));
        if (sAdUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
            sRewardedVideoAvailable = true;
            postRewardedVideoAvailable();
        }
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        Log.d(TAG, "createBanner " + size);
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        final BannerListener listener = banner.getBannerListener();
        final IronSourceError error;
        if (!sAdUnits.contains(AD_UNIT.BANNER)) {
            error = new IronSourceError(ERROR_NOT_INITIALISED, "banner: init was not called for BANNER");
        } else if (banner.isDestroyed()) {
            error = new IronSourceError(ERROR_BANNER_DESTROYED, "banner is destroyed");
        } else {
            error = null;
        }
        Log.d(TAG, "loadBanner " + (error == null ? "loaded" : error));
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onBannerAdLoaded();
                } else {
                    listener.onBannerAdLoadFailed(error);
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            Log.d(TAG, "destroyBanner: no banner");
            return;
        }
        Log.d(TAG, "destroyBanner");
        banner.destroy();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sRewardedVideoListener = listener;
        // A listener set after init hears the current availability, as one set before init does.
        if (sRewardedVideoAvailable) {
            postRewardedVideoAvailable();
        }
    }

    public static void loadInterstitial() {
        if (!sAdUnits.contains(AD_UNIT.INTERSTITIAL)) {
            Log.d(TAG, "loadInterstitial failed: not initialised");
            post(new Runnable() {
                @Override
                public void run() {
                    if (sInterstitialListener != null) {
                        sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(
                                ERROR_NOT_INITIALISED, "interstitial: init was not called for INTERSTITIAL"));
                    }
                }
            });
            return;
        }
        Log.d(TAG, "loadInterstitial: ready");
        sInterstitialReady = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (sInterstitialListener != null) {
                    sInterstitialListener.onInterstitialAdReady();
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    public static void showInterstitial(String placement) {
        if (!sInterstitialReady) {
            Log.d(TAG, "showInterstitial " + placement + " failed: no interstitial loaded");
            post(new Runnable() {
                @Override
                public void run() {
                    if (sInterstitialListener != null) {
                        sInterstitialListener.onInterstitialAdShowFailed(
                                new IronSourceError(ERROR_NO_AD, "interstitial: no ad loaded"));
                    }
                }
            });
            return;
        }
        Log.d(TAG, "showInterstitial " + placement);
        sInterstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (sInterstitialListener != null) {
                    sInterstitialListener.onInterstitialAdShowSucceeded();
                    sInterstitialListener.onInterstitialAdOpened();
                    sInterstitialListener.onInterstitialAdClosed();
                }
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedVideoAvailable;
    }

    public static void showRewardedVideo(String placement) {
        if (!sRewardedVideoAvailable) {
            Log.d(TAG, "showRewardedVideo " + placement + " failed: no rewarded video available");
            post(new Runnable() {
                @Override
                public void run() {
                    if (sRewardedVideoListener != null) {
                        sRewardedVideoListener.onRewardedVideoAdShowFailed(
                                new IronSourceError(ERROR_NO_AD, "rewarded video: no ad available"));
                    }
                }
            });
            return;
        }
        final Placement shownFrom = new Placement(placement == null ? "DefaultRewardedVideo" : placement);
        Log.d(TAG, "showRewardedVideo " + shownFrom);
        sRewardedVideoAvailable = false;
        // No ad is played: the whole open, start, end, reward and close sequence and the renewed
        // availability arrive together in one posted runnable, whereas the real SDK spreads these
        // callbacks over the time its ad is on screen.
        post(new Runnable() {
            @Override
            public void run() {
                if (sRewardedVideoListener != null) {
                    sRewardedVideoListener.onRewardedVideoAdOpened();
                    sRewardedVideoListener.onRewardedVideoAdStarted();
                    sRewardedVideoListener.onRewardedVideoAdEnded();
                    sRewardedVideoListener.onRewardedVideoAdRewarded(shownFrom);
                    sRewardedVideoListener.onRewardedVideoAdClosed();
                }
                // The next video is loaded by the SDK itself once this one has closed.
                sRewardedVideoAvailable = true;
                if (sRewardedVideoListener != null) {
                    sRewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    private static void postRewardedVideoAvailable() {
        post(new Runnable() {
            @Override
            public void run() {
                if (sRewardedVideoListener != null) {
                    sRewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
