/*
 * Static entry points for interstitial ads: loading, showing at a named position and the readiness
 * check each log and then pass straight through to IS_Interstitial, whose static state they all
 * share; the private constructor leaves nothing to instantiate.
 */
package AdSdk.TengXunAd;

import android.util.Log;

import AdSdk.caches.IS_Interstitial;

/**
 * Not an Android activity: a static bridge that hands interstitial calls on to IS_Interstitial.
 */
public class UnifiedInterstitialADActivity {
    private static final String TAG = "UnifiedInterstitialAD";

    private UnifiedInterstitialADActivity() {
    }

    public static void loadInterstitialAd() {
        Log.d(TAG, "loadInterstitialAd");
        IS_Interstitial.loadInterstitial();
    }

    public static void showInterstitialAd(String interstitialAdPos) {
        Log.d(TAG, "showInterstitialAd " + interstitialAdPos);
        IS_Interstitial.showInterstitial(interstitialAdPos);
    }

    public static boolean interstitialLoadSuccess() {
        return IS_Interstitial.isInterstitialReady();
    }
}
