package AdSdk.caches;

import AdSdk.NativeApi;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.mk.common.MKActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Static bridge to ironSource rewarded video; the position given to showRewardVideo is passed back
 * to native code when the reward is granted.
 */
public class IS_RewardVideo {
    /**
     * Written in showRewardVideo and read in the reward callback; with overlapping shows the last
     * position wins.
     */
    private static String _rewardVideoPos = "";
    private static String TAG = "IS_RewardVideo";

    /**
     * Registers the listener; call it before showing so the reward reaches native code.
     */
    public static void initISRewardVideo() {
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             * Invoked when the RewardedVideo ad view has opened.
             * Your activity will lose focus. Please avoid performing heavy
             * tasks till the video ad will be closed.
             */
            @Override
            public void onRewardedVideoAdOpened() {
            }

            /**
             * Invoked when the RewardedVideo ad view is about to be closed.
             * Your activity will now regain its focus.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                // Closing only logs; the reward is reported from onRewardedVideoAdRewarded, not
                // here.
                Log.d(TAG, "激励视频关闭");
            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param available - value will change to true when rewarded videos are available.
             *                  You can then show the video by calling showRewardedVideo().
             *                  Value will change to false when no videos are available.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.d(TAG, "激励视频 available = " + available);
            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {
            }

            /**
             * Invoked when the video ad finishes plating.
             */
            @Override
            public void onRewardedVideoAdEnded() {
            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             * If using server-to-server callbacks you may ignore this events and wait for the callback from the ironSource server.
             *
             * @param placement - the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // The reward is granted only here, not on close or end.
                Log.d(TAG, "可以领取奖励");
                //给予玩家奖励。
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // queueEvent runs this on the GL thread where native code is called; the
                        // flag is passed as the string "true".
                        NativeApi.nativeCanReceiveAward(_rewardVideoPos, "true");
                    }
                });
            }

            /**
             * Invoked when RewardedVideo call to show a rewarded video has failed
             * IronSourceError contains the reason for the failure.
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
            }

            /*
             * Invoked when the end user clicked on the RewardedVideo ad
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }
        });
    }

    public static void showRewardVideo(final String rewardVideoPos) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before the show call so the reward callback reads this position.
                _rewardVideoPos = rewardVideoPos;
                IronSource.showRewardedVideo(null);
            }
        });
    }

    /**
     * The position argument is ignored; availability is the same for every position.
     */
    public static boolean rewardVodeoAvailable(String rewardVideoPos) {
        return IronSource.isRewardedVideoAvailable();
    }
}
