// Stand-in for the game's native library behind AdSdk.NativeApi (not rebuilt here): a Robolectric
// shadow recording each native call in NativeCalls.
package AdSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each shadowed method only records its name and arguments in NativeCalls; unlike the native
 * library, nothing reaches game code.
 */
@Implements(NativeApi.class)
public class ShadowNativeApi {

    @Implementation
    protected static void nativeOnGooglePayPurchase(String sku, String status, String data, String signature) {
        NativeCalls.record("nativeOnGooglePayPurchase", sku, status, data, signature);
    }

    @Implementation
    protected static void nativeOnResponseQueryIsPurchase(String sku, String status) {
        NativeCalls.record("nativeOnResponseQueryIsPurchase", sku, status);
    }

    @Implementation
    protected static void nativeOnInterstitialAdClosed(String interstitialAdPos) {
        NativeCalls.record("nativeOnInterstitialAdClosed", interstitialAdPos);
    }

    @Implementation
    protected static void nativeCanReceiveAward(String rewardVideoPos, String flag) {
        NativeCalls.record("nativeCanReceiveAward", rewardVideoPos, flag);
    }

    @Implementation
    protected static void nativeHasInterstitialAd(String interstitialAdPos) {
        NativeCalls.record("nativeHasInterstitialAd", interstitialAdPos);
    }

    @Implementation
    protected static void nativeNoInterstitialAd(String interstitialAdPos) {
        NativeCalls.record("nativeNoInterstitialAd", interstitialAdPos);
    }
}
