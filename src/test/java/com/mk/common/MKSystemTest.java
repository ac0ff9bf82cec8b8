/*
 * Checks MKSystem's static helpers and the classes around it against the AppActivity that
 * Device.start returns. The checks cover device and app identity, connectivity, storage and
 * battery, clipboard, outgoing intents, SMS, the progress dialog, text encoding, the exit dialog,
 * analytics logging, downloads, the time picker and the flip animation. Each test gets its game
 * from the @Before method, which also clears the shadow log so log assertions see only that test's
 * lines. Several results are usually joined with of() into one list string, so a single
 * assertEquals compares them all and a failure shows every value side by side.
 */
package com.mk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.mk.plugin.MKAppsFlyer;
import com.mk.plugin.MKUmeng;
import com.og.common.BaseApplication;
import com.og.unite.extension.Cocos2dxNotification;
import com.zalvilor.survivor.io.R;

import AdSdk.NativeCalls;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(ExitRunner.class)
public class MKSystemTest {
    /**
     * The game activity of the current test, set anew before each test.
     */
    private AppActivity game;

    @Before
    public void start() {
        game = Device.start().get();
        ShadowLog.clear();
    }

    private static String of(Object... values) {
        // Produces "[a, b]" and prints null as "null", so expected strings can spell out absent
        // components or extras.
        return Arrays.asList(values).toString();
    }

    private String started() {
        // Removes and reads the most recently started intent, so two calls in a row read the
        // latest one first. With none left the intent is null and the call fails.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return of(intent.getAction(), intent.getComponent(), intent.getDataString(), intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void deviceIdentity() {
        ShadowBuild.setModel("Pixel 7");
        ShadowBuild.setVersionRelease("14");
        // The telephony values are set on the shadow before the helpers read them, so each
        // helper's output can be matched to its source.
        ShadowTelephonyManager tm = shadowOf(game.getSystemService(TelephonyManager.class));
        tm.setSubscriberId("46001");
        tm.setNetworkOperatorName("Movistar");
        tm.setLine1Number("555");
        Locale.setDefault(new Locale("es", "MX"));
        assertEquals("[Pixel 7, 14, 46001, Movistar, 555, true, es_MX]", of(MKSystem.getDeviceModel(),
                MKSystem.getSystemVersion(), MKSystem.getMobileIMSI(), MKSystem.getMobileOperatorName(),
                MKSystem.getPhoneNumber(), MKSystem.getSimCardState(), MKSystem.getSystemDefaultLanguage()));
        // The IMEI helper reports the same value as the pseudo ID.
        assertEquals(MKSystem.getUniquePsuedoID(), MKSystem.getMobileIMEI());
        // With the default SIM state the card counts as present; setting it absent turns the
        // result false.
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(MKSystem.getSimCardState());
    }

    @Test
    public void appIdentityAndMetaDataApplicationFirst() throws Exception {
        ActivityInfo info = game.getPackageManager().getActivityInfo(game.getComponentName(), 0);
        // Only the activity's meta-data is changed. AF_APPKEY still reads YOUR_AF_APPKEY, not the
        // activity's value. ACT_KEY, defined only on the activity, is found there, and an absent
        // key yields an empty string.
        info.metaData = new Bundle();
        info.metaData.putString("AF_APPKEY", "activity");
        info.metaData.putString("ACT_KEY", "act");
        shadowOf(game.getPackageManager()).addOrUpdateActivity(info);
        assertEquals("[1.0.0, 1, com.zalvilor.survivor.io, YOUR_AF_APPKEY, act, ]", of(MKSystem.getAppVersion(),
                MKSystem.getVersionCode(), MKSystem.getPackageName(), MKSystem.getMetaData("AF_APPKEY"),
                MKSystem.getMetaData("ACT_KEY"), MKSystem.getMetaData("ABSENT")));
    }

    private static String networks() {
        return of(MKSystem.isWifiAvailable(), MKSystem.isMobileAvailable(), MKSystem.isNetworkAvailable());
    }

    @Test
    public void connectivity() {
        // By default the shadow reports Wi-Fi, mobile and an active network, so all three helpers
        // start true.
        assertEquals("[true, true, true]", networks());
        ShadowConnectivityManager cm = shadowOf(game.getSystemService(ConnectivityManager.class));
        // Wi-Fi info is removed, mobile info is present but neither available nor connected, and
        // there is no active network. Each helper turns false, so an info object that merely
        // exists does not count.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null, 0, 0, false, false));
        cm.setActiveNetworkInfo(null);
        assertEquals("[false, false, false]", networks());
    }

    @Test
    public void memoryStorageAndBattery() {
        assertTrue(MKSystem.getTotalMemory() > 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The stats register 2,000,000 total, 1,500,000 free and 1,000,000 available blocks. The
        // expected capacity is the available count times a 4096-byte block, 4,096,000,000 bytes,
        // so neither total nor free blocks feed it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1500000, 1000000);
        assertEquals(1000000L * 4096, MKSystem.getExternalStorageCapacity());
        // Level 37 on scale 50 gives 37 * 100 / 50 = 74 percent, so the helper scales by the
        // broadcast's scale rather than assuming 100.
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        Device.settle();
        assertEquals(74, MKSystem.getBatteryPercent());
    }

    @Test
    public void clipboardWithToast() {
        ClipboardManager clipboard = game.getSystemService(ClipboardManager.class);
        MKSystem.CopyToClipboard("CODE1", "Copied");
        Device.settle();
        // The first pair is read before the second copy, which replaces both the clip and the
        // latest toast. Both method spellings behave alike.
        String first = of(clipboard.getPrimaryClip().getItemAt(0).getText(), ShadowToast.getTextOfLatestToast());
        MKSystem.copyStrToClipboard("CODE2", "Done");
        Device.settle();
        assertEquals("[CODE1, Copied][CODE2, Done]", first + of(clipboard.getPrimaryClip().getItemAt(0).getText(),
                ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void browserStorePageAndMail() {
        String page = "play.google.com/store/apps/details?id=com.zalvilor.survivor.io";
        String view = "[android.intent.action.VIEW, null, ";
        // With no store app installed, openGooglePlay falls back to a plain VIEW of the store page
        // over http. started() pops the latest intent first, so the browser's intent leads the
        // expected string.
        MKSystem.openGooglePlay();
        MKSystem.openBrowser("https://example.com/news");
        assertEquals(view + "https://example.com/news, null]" + view + "http://" + page + ", null]", started() + started());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
        // The store package is not yet known to the package manager, so the check is false.
        assertFalse(MKSystem.isAvilibleApp(store.getPackageName()));
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(store, launcher);
        // Once the store has a launcher activity the check passes even with an upper-case "COM",
        // so the package name is matched without regard to case.
        assertTrue(MKSystem.isAvilibleApp("COM.android.vending"));
        // Now the store is targeted directly at its URL-handler activity, with MAIN and an https
        // page. This holds even though the activity registered above has another class name.
        MKSystem.openGooglePlay();
        assertEquals("[android.intent.action.MAIN, ComponentInfo{com.android.vending/"
                + "com.google.android.finsky.activities.LaunchUrlHandlerActivity}, https://" + page + ", null]", started());
        // The mail intent carries no attachment: it is SENDTO with a mailto address and a fixed
        // subject.
        MKSystem.openEmailNoAnnex();
        assertEquals("[android.intent.action.SENDTO, null, mailto:feedback@mail.example, 玩家反馈]", started());
    }

    @Test
    public void vibrateSmsInPartsAndProgress() {
        MKSystem.vibrate(300);
        // The shadow vibrator records the requested duration of 300 ms.
        assertEquals(300, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());
        // Registers the isms binder service that the SMS manager looks up when sendSMS runs.
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        // Zero-padding 7 to width 200 makes a 200-digit message, longer than one part.
        String text = String.format("%0200d", 7);
        MKSystem.sendSMS("555", text);
        // parts of 153 7-bit characters go one by one: the tail is sent last
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // With 200 digits, the last part is the final 200 - 153 = 47 digits.
        assertEquals("555 " + text.substring(153), sms.getDestinationAddress() + " " + sms.getText());
        MKSystem.startProgress("Loading", 1);
        Device.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Read before stopProgress, the dialog is showing and the user cannot cancel it.
        // Afterwards the same dialog is no longer showing.
        String shown = of(dialog.isShowing(), shadowOf(dialog).isCancelable());
        MKSystem.stopProgress();
        Device.settle();
        assertEquals("[true, false]false", shown + dialog.isShowing());
    }

    @Test
    public void gbkAndUtf8BothWays() throws Exception {
        // Both directions are checked against the JDK's own encoders, so a mix of Chinese and
        // ASCII text round-trips unchanged.
        byte[] gbk = MKSystem.convertUTF8ToGBK("中文abc".getBytes("UTF-8"));
        assertArrayEquals("中文abc".getBytes("GBK"), gbk);
        assertArrayEquals("中文abc".getBytes("UTF-8"), MKSystem.convertGBKToUTF8(gbk));
    }

    private KeyBackActivity open(String language) {
        // The language is set before the jump. The KeyBackActivity is then built from the very
        // intent the game started, so it gets that intent's extras, and setup() takes it through
        // create, start and resume.
        KeyBackActivity.setAppSelectedLanguage(language);
        MKSystem.jumpToKeyBackActivity();
        return Robolectric.buildActivity(KeyBackActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static String texts(KeyBackActivity dialog) {
        String all = "";
        // Joins the title, message and both button labels with "|", so one string shows the whole
        // localized dialog.
        for (int id : new int[] {R.id.text_title, R.id.text_info, R.id.btn_yes, R.id.btn_no}) {
            all += ((TextView) dialog.findViewById(id)).getText() + "|";
        }
        return all;
    }

    @Test
    public void spanishYesFinishesEveryActivityAndExits() {
        KeyBackActivity dialog = open("es");
        assertEquals("Salir|¿Quieres salir del juego?|Sí|No|", texts(dialog));
        String exit = null;
        try {
            // Yes finishes the dialog and the game and then exits. The exit reaches the test as a
            // SecurityException whose message is "System.exit(0)". The test catches it so the
            // finishing states can still be checked.
            dialog.findViewById(R.id.btn_yes).performClick();
        } catch (SecurityException e) {
            exit = e.getMessage();
        }
        assertEquals("System.exit(0)", exit);
        assertTrue(dialog.isFinishing() && game.isFinishing());
    }

    @Test
    public void noHiddenCloseAndBackOnlyCloseTheDialog() {
        // An empty language gives the English texts.
        KeyBackActivity dialog = open("");
        assertEquals("Exit|Do you want to leave the game?|Yes|No|", texts(dialog));
        // The close view is invisible, yet its click below still closes the dialog, because
        // performClick does not check visibility.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.keyback_close).getVisibility());
        // No, the hidden close and the back key each finish only their own KeyBackActivity; a
        // fresh one is opened for each path.
        dialog.findViewById(R.id.btn_no).performClick();
        KeyBackActivity closed = open("");
        closed.findViewById(R.id.keyback_close).performClick();
        KeyBackActivity backed = open("");
        // onKeyUp returns true for back, so the key is consumed here and the game underneath keeps
        // running.
        assertTrue(backed.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isFinishing() && closed.isFinishing() && backed.isFinishing());
        assertFalse(game.isFinishing());
    }

    private static String logs(String tag) {
        String all = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Joins the messages of one tag with "|", in logging order.
            all += item.msg + "|";
        }
        return all;
    }

    @Test
    public void eventsReachEveryService() {
        // The identity is read first because the Flurry lines carry it as the user.
        String id = BaseApplication.getIdentity();
        MKUtils.logEvent(game, "win");
        MKUtils.logEventAndValue("level", "3");
        MKUtils.logEventAndValue("quit", "");
        // Firebase gets a content_type entry for each of the three events, empty when there is no
        // value. The first line comes from getting the instance for this package.
        assertEquals("getInstance for com.zalvilor.survivor.io|logEvent win Bundle[{content_type=}]|"
                + "logEvent level Bundle[{content_type=3}]|logEvent quit Bundle[{content_type=}]|", logs("FirebaseAnalytics"));
        String app = "com.zalvilor.survivor.io event ";
        // The Facebook logger adds a data bundle only for a non-empty value, so win and quit go
        // out bare.
        assertEquals(app + "win|" + app + "level Bundle[{data=3}]|" + app + "quit|", logs("AppEventsLogger"));
        // Flurry drops the value and tags each event with the identity.
        assertEquals("logEvent win user " + id + "|logEvent level user " + id + "|logEvent quit user " + id + "|",
                logs("FlurryAgent"));
        MKAppsFlyer.logEvent("buy");
        // AppsFlyer gets a null value and the key YOUR_AF_APPKEY.
        assertEquals("trackEvent buy null key YOUR_AF_APPKEY|", logs("AppsFlyerLib"));
        // Umeng adds a label only for a non-empty value and prints a map as it is.
        MKUmeng.logEvent("a");
        MKUmeng.logEvent("b", "v");
        MKUmeng.logEvent("c", "");
        MKUmeng.logEvent("d", new java.util.HashMap<String, String>(Collections.singletonMap("k", "v")));
        assertEquals("onEvent a|onEvent b label v|onEvent c|onEvent d {k=v}|", logs("MobclickAgent"));
    }

    @Test
    public void foregroundStartsFlurryWithTheIdentityMadeOnce() {
        // The identity stored before the foreground call must equal the one logged afterwards, so
        // it is read back rather than made again.
        String id = game.getSharedPreferences("sharedfile", Context.MODE_PRIVATE).getString("identify", "");
        MKActivity.applicationWillEnterForeground();
        assertEquals("baseApplication endidentify = " + id + ",getIndetify = " + id + "|", logs("[Match3 Application]"));
        // Flurry gets setUserId first and is then built with its key, logging, exception capture
        // and a continue-session time of 10.
        assertEquals("setUserId " + id + "|build key YOUR_FLURRY_APP_KEY log true captureExceptions true "
                + "continueSessionMillis 10|", logs("FlurryAgent"));
        // AppsFlyer reports the session with the game activity itself, which shows through its
        // toString.
        assertEquals("reportTrackSession " + game + " key YOUR_AF_APPKEY|", logs("AppsFlyerLib"));
    }

    @Test
    public void downloadIsQueuedAndItsIdKept() {
        MKDownloadAPK.downLoadAPK("https://example.com/game.apk");
        // The queue id is saved under "refernece" in the downloadcomplete preferences; -1 is only
        // the read default. The request looked up by that id must carry the APK URL.
        long id = game.getSharedPreferences("downloadcomplete", 0).getLong("refernece", -1);
        DownloadManager dm = game.getSystemService(DownloadManager.class);
        assertEquals("https://example.com/game.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
    }

    @Test
    public void pickedTimeReachesTheGame() {
        // The dialog is read after settling, set to 7:45 and confirmed with the positive button.
        // The picked hour and minute then reach the game as one native call.
        MKTimePickerDialog.showTimePickerDialog_old("");
        Device.settle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(7, 45);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        assertEquals("[nativeOnClickTimePickerOK[7, 45]]", NativeCalls.CALLS.toString());
        // getTime prints yyyy-MM-dd HH:mm:ss. The month index 2 prints as 03 because Calendar
        // months start at 0.
        assertEquals("2020-03-04 15:06:07", MKTimePickerDialog.getTime(new GregorianCalendar(2020, 2, 4, 15, 6, 7).getTime()));
    }

    @Test
    public void flipSwapsTheViewsThenCallsBack() {
        View from = new View(game);
        View to = new View(game);
        final int[] ends = {0};
        AnimUtils.flip(from, to, new AnimEndCallBack() {
            @Override
            public void animEndCallBack() {
                ends[0]++;
            }
        });
        // Right after the call, from is still VISIBLE (0), to is INVISIBLE (4) and the callback
        // has not run. After 300 ms on the main looper the two have swapped and the callback has
        // run exactly once.
        String before = of(from.getVisibility(), to.getVisibility(), ends[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[0, 4, 0][4, 0, 1]", before + of(from.getVisibility(), to.getVisibility(), ends[0]));
    }

    @Test
    public void optionEmojiAndProcessName() {
        // An option that is not set reads as an empty string.
        assertEquals("", MKActivity.getOption("ad_interval"));
        // Code point 0x1F600 lies above the Basic Multilingual Plane and comes back as its
        // surrogate pair.
        assertEquals("\uD83D\uDE00", Cocos2dxNotification.getEmijoByUnicode(0x1F600));
        // The test's own pid resolves to the package's process name; a pid with no process gives
        // null.
        assertEquals("com.zalvilor.survivor.io null", BaseApplication.getProcessName(game, android.os.Process.myPid())
                + " " + BaseApplication.getProcessName(game, -1));
    }
}
