package AdSdk.TengXunAd;

import android.util.Log;

import AdSdk.caches.IS_RewardVideo;

/**
 * Not an Android activity: a static bridge that hands rewarded video calls on to IS_RewardVideo.
 */
public class RewardVideoActivity {
    private static final String TAG = "RewardVideoActivity";

    /**
     * Only static members; no instance is ever made.
     */
    private RewardVideoActivity() {
    }

    /**
     * ironSource keeps a rewarded video loaded by itself once initialised, so there is nothing to
     * start here; this only logs whether one is available.
     */
    public static void loadRewardVideoAd() {
        // Calls isRewardVideoLoadSuccess, so each log line reflects the current state.
        Log.d(TAG, "loadRewardVideoAd, available = " + isRewardVideoLoadSuccess());
    }

    public static void showRewardVideoAd(String rewardVideoPos) {
        Log.d(TAG, "showRewardVideoAd " + rewardVideoPos);
        IS_RewardVideo.showRewardVideo(rewardVideoPos);
    }

    /**
     * Asks IS_RewardVideo on every call; nothing is cached here.
     */
    public static boolean isRewardVideoLoadSuccess() {
        return IS_RewardVideo.rewardVodeoAvailable("");
    }
}
