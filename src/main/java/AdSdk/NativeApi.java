package AdSdk;

/**
 * Java face of the game's native code: the ad and billing results are handed to C++ through these
 * methods, which the engine's native library implements.
 */
public class NativeApi {

    /**
     * These are bound to the native library by package, class and method name, so renaming or
     * moving any of them breaks the link.
     */
    public static native void nativeOnGooglePayPurchase(String sku, String status, String data, String signature);

    public static native void nativeOnResponseQueryIsPurchase(String sku, String status);

    public static native void nativeOnInterstitialAdClosed(String interstitialAdPos);

    public static native void nativeCanReceiveAward(String rewardVideoPos, String flag);

    public static native void nativeHasInterstitialAd(String interstitialAdPos);

    public static native void nativeNoInterstitialAd(String interstitialAdPos);
}
