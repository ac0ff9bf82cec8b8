/*
 * Static wrappers that post rewarded-video load and show requests onto the UI thread for
 * RewardVideoActivity, plus a direct readiness query.
 */
package AdSdk.caches;

import AdSdk.TengXunAd.RewardVideoActivity;

import com.mk.common.MKActivity;

public class RewardVideoCachePool {
    private static final String TAG = "Match3 adSdk";
    private static String currentRewardVideoPos = "";

    /**
     * The position argument is not used; every position shares the one cached video.
     */
    public static void cacheRewardVideoAd(final String rewardVideoPos) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoActivity.loadRewardVideoAd();
            }
        });

    }

    public static void showRewardVideoAd(final String rewardVideoPos) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoActivity.showRewardVideoAd(rewardVideoPos);
            }
        });
    }

    /**
     * Runs on the caller's thread and ignores the position, returning the single cache's load
     * state.
     */
    public static boolean getRewardVideoPreLoadComplete_New(String rewardVideoPos) {
        return RewardVideoActivity.isRewardVideoLoadSuccess();
    }

    public static void getRewardVideoPreLoadComplete(final String rewardVideoPos) {
    }

}
