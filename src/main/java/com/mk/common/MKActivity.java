/*
 * Hosts a Cocos2d-x game and connects analytics, login, payment, push and ad SDKs to it. onCreate
 * reads SDK keys from manifest metadata, starts AppsFlyer only when event reporting is on, records
 * notification-click extras for later reads, and then sets up Google Pay, Google sign-in, a
 * Facebook callback manager and ironSource ads. The static mInstance set there backs the static
 * helpers that use getInstance(), so those helpers need onCreate to have run. onActivityResult
 * passes results to Facebook, the pay helper and Google sign-in, and the lifecycle callbacks
 * forward to Flurry, ironSource, Umeng and the ad cache pools.
 */
package com.mk.common;

import AdSdk.TengXunAd.TengXunBannerAd;
import AdSdk.caches.BannerCachePool;
import AdSdk.caches.IS_Interstitial;
import AdSdk.caches.IS_RewardVideo;
import AdSdk.caches.InterstitialCachePool;
import AdSdk.caches.RewardVideoCachePool;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.zalvilor.survivor.io.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.mk.plugin.MKGoogleGameService;
import com.mk.plugin.MKGooglePay;
import com.mk.service.PushService;
import com.og.common.BaseApplication;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MKActivity extends Cocos2dxActivity {
    private static String AFTAG = "[AF log] ";
    private static String FLURRYTAG = "[FLURRY log] ";
    /**
     * Set from the AF_APPKEY manifest metadata in onCreate before initAppsflyer runs, which passes
     * it to both init and startTracking.
     */
    public static String AFKEY = "";
    private static Activity mInstance;
    /**
     * Extras of the last notification-click intent, copied in onCreate; each becomes null when
     * that intent lacks the extra, and the getters below return them as stored.
     */
    public static String NtfResult = "";
    public static String NtfJumpPos = "";
    public static String NtfFromto = "";
    private static String ADSDKTAG = "Match3 adSdk";
    public static TimerTask alarmTask;

    /**
     * Filled from the UMENG_CHANNEL and UMENG_APPKEY manifest metadata in onCreate.
     */
    public static String umengchannel = "";
    public static String umengkey = "";

    /**
     * Built in onCreate; onActivityResult reports each Google sign-in outcome to it.
     */
    private MKGoogleGameService mGoogleGameService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Stored right after the base setup, before anything else, because the helpers called
        // below and the static methods reach the activity through getInstance().
        mInstance = this;
        umengchannel = MKSystem.getMetaData("UMENG_CHANNEL");
        umengkey = MKSystem.getMetaData("UMENG_APPKEY");
        AFKEY = MKSystem.getMetaData("AF_APPKEY");


        BaseApplication.getInstance().addActivity(this);

        // 实例化PushCenter方式
        OGSdkPushServiceCenter.getInstance();

        // With event reporting off, AppsFlyer is never initialised and no session is reported;
        // applicationWillEnterForeground checks the same flag again.
        if (MKSystem.getIsReportEvent()) {
            initAppsflyer();
            applicationWillEnterForeground();
        }

        Intent intent = this.getIntent();
        // Only an intent with this action is a notification click; a normal launch leaves the
        // three notification fields unchanged.
        if (intent != null && "NOTIFICATION_CLICKNOTIFICATION".equals(intent.getAction())) {
            NtfResult = intent.getStringExtra("result");
            NtfJumpPos = intent.getStringExtra("jumpPos");
            NtfFromto = intent.getStringExtra("fromto");

            if (NtfResult != null) {
                Log.d("Match3 result", NtfResult);
            } else {
                Log.d("Match3", "Freecell result null");
            }
            if (NtfJumpPos != null) {
                Log.d("Match3 jumpPos", NtfJumpPos);
            } else {
                Log.d("Freecell", "Freecell jumpPos null");
            }
            if (NtfFromto != null) {
                Log.d("Match3 fromto", NtfFromto);
            } else {
                Log.d("Match3", "Match3 fromto null");
            }

            // Example: jumpPos "Days" logs push_days_ok and "DailyChange" logs push_daily_ok, each
            // only with reporting on; any other value logs nothing.
            if ("Days".equals(NtfJumpPos)) {
                if (MKSystem.getIsReportEvent()) {
                    MKUtils.logEvent(this, "push_days_ok");
                }
            } else if ("DailyChange".equals(NtfJumpPos)) {
                if (MKSystem.getIsReportEvent()) {
                    MKUtils.logEvent(this, "push_daily_ok");
                }
            }

        }

        MKGooglePay.initGooglePay();
        // Paired with unregisterBattery in onDestroy.
        MKSystem.registerBattery();

        _configureAdcolony();

        // 初始化GoogleSignIn
        _initGoogleSignIn();

        // Adds its button to mFrameLayout, so that layout must already exist at this point.
        _initFacebookLoginBtn();

        // init ironSource ad
        IronSource.init(this, getInstance().getString(R.string.ironsource_app_id), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
        IntegrationHelper.validateIntegration(this);


        // Set up after IronSource.init; onStart later asks the cache pools to load one
        // interstitial and one reward video.
        IS_RewardVideo.initISRewardVideo();
        IS_Interstitial.initISInterstitial();

    }

    //初始化fb登录按钮
    private static CallbackManager callbackManager;
    private static LoginButton fbLoginBtn;
    /**
     * Creates the CallbackManager that onActivityResult forwards Facebook results to and hands it
     * to the login manager singleton; the LoginButton stays invisible, since startFacebookLoginIn
     * drives login through LoginManager instead.
     */
    private void _initFacebookLoginBtn() {
        callbackManager = CallbackManager.Factory.create();
        fbLoginBtn = new LoginButton(this);
        ((MKActivity)MKActivity.getInstance()).mFrameLayout.addView(fbLoginBtn);
        fbLoginBtn.setVisibility(View.INVISIBLE);
        fbLoginBtn.setReadPermissions(Arrays.asList("email"));
        MKFacebookLoginManager.getInstance(this).setCallBackManagerListener(callbackManager);
    }

    /**
     * Logs out first so every call starts a fresh login, posted to the UI thread; the result comes
     * back through onActivityResult to callbackManager.
     */
    public static void startFacebookLoginIn() {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(MKActivity.getInstance(), Arrays.asList("public_profile", "user_friends"));
            }
        });
    }

    // 初始化GoogleSignIn
    private void _initGoogleSignIn() {
        mGoogleGameService = new MKGoogleGameService(this);
    }

    // 初始化本地推送表
    public static void initSqliteForPush(String language) {
        // With no stored list (null) the Days notification is started; with a list it is restarted
        // only when a "Days" entry exists, so a list without one starts nothing.
        List<OGSdkPushData> dataList = OGSdkPushDataDao.getInstance(MKActivity.getInstance()).getAll();

        boolean isDays = false;
        if (dataList == null) {
            MKSystem.startDaysNotifition(MKActivity.getInstance(), language);
        }else {
            Iterator<OGSdkPushData> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                OGSdkPushData pushData = iterator.next();
                // A stored "Days" entry is replaced below by one counted from this start.
                if (pushData.getTicker().equals("Days")) {
                    isDays = true;
                }
            }
        }

        if (isDays) {
            MKSystem.stopDaysNotification();
            MKSystem.startDaysNotifition(MKActivity.getInstance(), language);
        }

        // Read again only to log the table after the changes above.
        List checkList = OGSdkPushDataDao.getInstance(MKActivity.getInstance()).getAll();

        if (checkList != null){

            Log.d("Match3 MKActivity", "dataList = " + checkList.toString());

        }
    }

    /**
     * Returns the activity stored by the latest onCreate, or null before any has run.
     */
    public static Activity getInstance() {
        return mInstance;
    }

    /**
     * Also called from onCreate; calls the application's Flurry init and reports an AppsFlyer
     * session for the current activity, both only with reporting on.
     */
    public static void applicationWillEnterForeground() {
        if(MKSystem.getIsReportEvent()) {
            BaseApplication.initFlurry();
            AppsFlyerLib.getInstance().reportTrackSession(MKActivity.getInstance());
        }
    }

    //启动本地推送service
    public static void startNtfsService() {
        // Uses an explicit intent for PushService; calling this while the service runs delivers
        // another start to it rather than a second instance.
        MKActivity.getInstance().startService(new Intent(MKActivity.getInstance(), com.mk.service.PushService.class));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook sees every result first; the pay helper then claims its own requests, and only
        // unclaimed results reach the base class. Any exception here is caught so the sign-in
        // check below still runs.
        try {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }

            boolean handled = false;
            if (MKGooglePay.mGooglePayHelper != null){
                handled =  MKGooglePay.mGooglePayHelper.handleActivityResult(requestCode, resultCode, data);
                // A result with no data leaves the stored purchase data as it was.
                if (data != null) {
                    // Read for every result with data, whether or not the helper claimed it; a
                    // missing extra stores null.
                    MKGooglePay.m_googkePayData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    MKGooglePay.m_googlePaySIGNATURE = data.getStringExtra("INAPP_DATA_SIGNATURE");
                }
            }

            if(!handled)
                super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){}

        // gooole signin result
        if (requestCode == MKGoogleGameService.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                getGoogleGameService().onConnected(account);
            } catch (ApiException apiException) {
                getGoogleGameService().onDisconnected();
            }
        }
    }

    public MKGoogleGameService getGoogleGameService() {
        return mGoogleGameService;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(MKSystem.getIsReportEvent()) {
            FlurryAgent.onStartSession(this);
        }

        // Runs on every start, not only the first, so the pools are asked again each time the
        // activity comes back to the foreground.
        initRewardAndInterstitial();
    }

    private void initRewardAndInterstitial() {
        InterstitialCachePool.cacheOneInterstitial();
        RewardVideoCachePool.cacheRewardVideoAd("");
    }

    @Override
    public void onStop() {
        super.onStop();
        if(MKSystem.getIsReportEvent()) {
            // Closes the Flurry session opened in onStart, under the same reporting flag.
            FlurryAgent.onEndSession(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrored by onPause below; ironSource and Umeng each get both calls.
        IronSource.onResume(this);

        // 下面是友盟的
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // 5秒后清除windowBackground，并将mFrameLayout背景设为黑色
        final Timer timer = new Timer();
        // A one-shot task on the Timer's own thread fires after 5000 ms; each attach makes a new
        // timer.
        TimerTask timerTask = new TimerTask()
        {
            public void run()
            {
                // View and window changes must run on the UI thread, which the timer thread is
                // not.
                MKActivity.getInstance().runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        MKActivity.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mFrameLayout.setBackgroundColor(Color.BLACK);
                    }
                });
                // The one task has run, so the timer's thread is let go.
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);

        // 下面是友盟的
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MKSystem.unregisterBattery();

        // Disposed and nulled, so any later onActivityResult skips the pay step.
        if (MKGooglePay.mGooglePayHelper != null)
        {
            MKGooglePay.mGooglePayHelper.disposeWhenFinished();
            MKGooglePay.mGooglePayHelper = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the base handling, the TengXunBannerAd got for mFrameLayout is told of the new
        // configuration.
        super.onConfigurationChanged(newConfig);
        // 配置变化时通知banner
        TengXunBannerAd.getInstance(this, ((MKActivity) MKActivity.getInstance()).mFrameLayout).onConfigurationChanged(newConfig);
    }
    private void _configureAdcolony() {
    }
    /**
     * 初始化appsflyer
     */
    private void initAppsflyer() {
        // Checked again though onCreate already gates the call; the listener below only logs
        // conversion and attribution results.
        if (MKSystem.getIsReportEvent()) {
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map) {
                    Log.d(AFTAG, AFTAG + "onInstallConversionDataLoaded");

                }

                @Override
                public void onInstallConversionFailure(String s) {
                    Log.d(AFTAG, AFTAG + "error getting conversion data: " + s);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {

                }

                @Override
                public void onAttributionFailure(String s) {
                    Log.d(AFTAG, AFTAG + "error onAttributionFailure : " + s);
                }
            };

            // A failure reading or setting the Android ID is dropped so init and tracking below
            // still run.
            try {
                String android_id = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                AppsFlyerLib.getInstance().setAndroidIdData(android_id);
            } catch (Exception e) {
            }
            // init registers the listener with the key before startTracking begins tracking for
            // the application.
            AppsFlyerLib.getInstance().init(AFKEY, conversionListener);
            AppsFlyerLib.getInstance().startTracking(this.getApplication(), AFKEY);
            Log.d(AFTAG, AFTAG + "initAppsFlyer AF Key = " + AFKEY);
        }
    }

    public static String getJumpPos() {
        return NtfJumpPos;
    }

    public static String getFromto() {
        return NtfFromto;
    }

    public static String getNtfResult() {
        return NtfResult;
    }

    /**
     * Looks the key up in the decoded profile options; an unknown key gives an empty string.
     */
    public static String getOption(String key) {
        return MKProfile.getInstance().getValue(key);
    }

    /***************Banner展示广告接口****************/
    public static void cacheAndShowBanner() {

        // Checked on the caller's thread before anything is posted, so with the purchase flag set
        // no banner is loaded.
        if (MKGooglePay.ProduceId_removeAds_hasPurchase) {
            //购买了去广告，不进行Banner广告的加载
            return;
        }

        // Posted to the UI thread because the banner is added to the engine's mFrameLayout.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                BannerCachePool.loadAndShowBanner(((MKActivity)MKActivity.getInstance()).mFrameLayout);
            }
        });
    }
    /***************Banner隐藏广告接口****************/
    public static void removeBanner() {

        // Not gated on the purchase flag, so removal is always posted.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                BannerCachePool.removeBanner(((MKActivity)MKActivity.getInstance()).mFrameLayout);
            }
        });
    }
}
