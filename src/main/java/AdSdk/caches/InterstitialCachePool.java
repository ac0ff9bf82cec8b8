/*
 * Static entry points for interstitials that stop loading and showing once the remove-ads purchase
 * flag is set. Otherwise they delegate to UnifiedInterstitialADActivity: loading is posted to the
 * UI thread, and showing is posted to the Cocos2d-x GL thread. Load state is not returned to the
 * caller; it is reported back to native code through NativeApi callbacks on the GL thread.
 */
package AdSdk.caches;

import AdSdk.NativeApi;
import AdSdk.TengXunAd.UnifiedInterstitialADActivity;

import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;

import org.cocos2dx.lib.Cocos2dxActivity;

public class InterstitialCachePool {
    public static String TAG = "[Match3 插屏缓存]";

    /**
     * The position argument is ignored; every overload loads the same single interstitial.
     */
    public static void cacheOneInterstitial(final String interstitialAdPos) {
        cacheOneInterstitial();
    }

    public static void cacheOneInterstitial() {
        // 已购买去广告时不加载插屏
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            // Purchased remove-ads means no load is even started, so later readiness checks report
            // no ad.
            return;
        }

        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnifiedInterstitialADActivity.loadInterstitialAd();
            }
        });
    }

    public static void showInterstitialAd(final String interstitialAdPos) {
        // 已购买去广告时不展示插屏
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            return;
        }

        ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The position is passed through so the show call can tell which in-game placement
                // asked for it.
                UnifiedInterstitialADActivity.showInterstitialAd(interstitialAdPos);
            }
        });
    }

    /**
     * Hops to the UI thread and then to the GL thread, so the readiness check and the native
     * callback both run on the GL thread.
     */
    public static void getInterstitialPreLoadComplete(final String interstitialAdPos) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of the two native callbacks fires for each request,
                        // depending on the current load state.
                        if (UnifiedInterstitialADActivity.interstitialLoadSuccess()) {
                            NativeApi.nativeHasInterstitialAd(interstitialAdPos);
                        } else {
                            NativeApi.nativeNoInterstitialAd(interstitialAdPos);
                        }
                    }
                });
            }
        });
    }
}
