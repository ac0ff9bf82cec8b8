/*
 * Robolectric tests that start an AppActivity with Device.start, drive the ad cache pools and
 * MKActivity's banner calls, and call Device.settle before checking results. The checks look
 * either at the window's view tree for ironSource banner layouts or at the strings collected in
 * NativeCalls.CALLS.
 */
package AdSdk.caches;

import static AdSdk.NativeCalls.CALLS;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdCachePoolsTest {

    /**
     * Recursively collects each IronSourceBannerLayout without descending into it, so every banner
     * is counted once.
     */
    private static List<View> banners(View view, List<View> found) {
        if (view instanceof IronSourceBannerLayout) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                banners(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static List<View> banners(AppActivity activity) {
        return banners(activity.getWindow().getDecorView(), new ArrayList<View>());
    }

    @Test
    public void bannerShowsRefitsAndGoes() {
        AppActivity activity = Device.start().get();
        MKActivity.cacheAndShowBanner();
        Device.settle();
        List<View> shown = banners(activity);
        assertEquals(1, shown.size());
        // The first IS_Banner log entry must be the load callback.
        assertEquals("onBannerAdLoaded", ShadowLog.getLogsForTag("IS_Banner").get(0).msg);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        Device.settle();
        List<View> refitted = banners(activity);
        assertEquals(1, refitted.size());
        // A single banner that is a different object shows the configuration change replaced the
        // banner and detached the old one.
        assertNotSame(shown.get(0), refitted.get(0));
        MKActivity.removeBanner();
        Device.settle();
        assertEquals(0, banners(activity).size());
    }

    @Test
    public void noAdShowsOnceRemoveAdsIsBought() {
        AppActivity activity = Device.start().get();
        // With the static remove-ads flag set, neither a banner nor any native answer, not even a
        // no-ad answer, is expected.
        MKGooglePay.ProduceId_removeAds_hasPurchase = true;
        MKActivity.cacheAndShowBanner();
        InterstitialCachePool.showInterstitialAd("home");
        Device.settle();
        assertEquals(0, banners(activity).size());
        assertEquals(0, CALLS.size());
    }

    @Test
    public void interstitialAnswersShowsClosesAndLoadsTheNext() {
        Device.start();
        InterstitialCachePool.showInterstitialAd("a");
        InterstitialCachePool.getInterstitialPreLoadComplete("b");
        Device.settle();
        InterstitialCachePool.getInterstitialPreLoadComplete("c");
        Device.settle();
        // The expected list fixes the order of the answers: no ad for "b", then the close of "a"
        // once settled, then an available ad for "c".
        assertEquals(asList("nativeNoInterstitialAd[b]", "nativeOnInterstitialAdClosed[a]", "nativeHasInterstitialAd[c]"), CALLS);
    }

    @Test
    public void rewardVideoRewardsItsPosition() {
        Device.start();
        assertTrue(RewardVideoCachePool.getRewardVideoPreLoadComplete_New("home"));
        RewardVideoCachePool.showRewardVideoAd("home");
        // Showing the video makes the position report no available video until another one is
        // loaded.
        assertFalse(RewardVideoCachePool.getRewardVideoPreLoadComplete_New("home"));
        Device.settle();
        assertEquals(asList("nativeCanReceiveAward[home, true]"), CALLS);
    }
}
