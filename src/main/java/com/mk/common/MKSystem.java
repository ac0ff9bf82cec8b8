/*
 * Static bridge that gives the game's native layer access to Android device facilities: build and
 * package info, connectivity, telephony, clipboard, storage, progress dialogs, browser and store
 * links, battery level, and scheduled local notifications. Most methods look up the current
 * activity through Cocos2dxHelper or MKActivity on each call, so that activity must exist before
 * they run. Clipboard, toast and progress-dialog work is posted with runOnUiThread, so the caller
 * returns before it happens and gets no result back. The shared state is the progress dialog
 * handle, touched only inside those UI-thread runnables, and the battery percentage, which the
 * broadcast receiver writes between registerBattery and unregisterBattery. Notification methods
 * add and cancel tasks through OGSdkPushServiceCenter and tell them apart by the ticker strings
 * "Days" and "DailyChange".
 */
package com.mk.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.og.common.BaseApplication;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;
import com.og.unite.extension.OGSdkPushServiceCenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MKSystem
{
    /**
     * Holds 50 until the receiver handles its first battery broadcast, so getBatteryPercent
     * returns 50 if registerBattery was never called.
     */
    private static int mBatteryPercent = 50;
    /**
     * Handle to the one progress dialog opened by startProgress; it is read and replaced only
     * inside runnables posted to the UI thread, so startProgress and stopProgress never touch it
     * at the same time.
     */
    private static ProgressDialog s_progressDialog = null;

    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    public static String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion()
    {
        // Returned when the package lookup throws, so a failed lookup gives "1.0.0" instead of an
        // exception.
        String versionName = "1.0.0";
        try
        {
            versionName = Cocos2dxHelper.getActivity().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Reads the integer versionCode through MKActivity's context and returns it as decimal text;
     * on NameNotFoundException the result is "0".
     */
    public static String getVersionCode() {
        int versionCode = 0;
        try {
            Context ctx = MKActivity.getInstance().getApplicationContext();
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(MKActivity.getInstance().getPackageName(), 0);
            versionCode = pi.versionCode;
            Log.d("TAG", "本软件的版本号。。" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "" + versionCode;
    }

    public static void shutDown()
    {
        BaseApplication.getInstance().exit();
    }

    public static void vibrate(int milliseconds)
    {

        Vibrator vibrator = (Vibrator) MKActivity.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {

            // VibrationEffect exists only from API 26 (O), so older systems use the duration
            // overload; devices without a vibrator skip both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        }
    }

    /**
     * Looks for key in the application's manifest meta-data first and, only if it is absent there,
     * in the current activity's meta-data. The value goes through toString, so a numeric entry
     * such as 42 comes back as "42". A key found in neither place, or any exception during lookup,
     * yields "".
     */
    public static String getMetaData(String key)
    {
        try
        {
            Activity act = Cocos2dxHelper.getActivity();
            ApplicationInfo appInfo = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.get(key) != null)
                return appInfo.metaData.get(key).toString();

            ActivityInfo actInfo = act.getPackageManager().getActivityInfo(act.getComponentName(), PackageManager.GET_META_DATA);
            if (actInfo != null && actInfo.metaData != null && actInfo.metaData.get(key) != null)
                return actInfo.metaData.get(key).toString();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Hands the parsed URI to whatever app handles ACTION_VIEW for it; if none does, the exception
     * is printed and nothing opens.
     */
    public static void openBrowser(String address)
    {
        try
        {
            Uri uri = Uri.parse(address);
            Cocos2dxHelper.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * getAppVersion uses this name for its package lookup.
     */
    public static String getPackageName()
    {
        return Cocos2dxHelper.getCocos2dxPackageName();
    }

    /**
     * Checks NetworkInfo.isAvailable for the Wi-Fi type, which does not mean a connection is
     * established; a null info, as on hardware without Wi-Fi, gives false.
     */
    public static boolean isWifiAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(netWorkInfo == null || !netWorkInfo.isAvailable())
        {
            return false;
        }

        return true;
    }

    /**
     * Same check as isWifiAvailable, applied to the mobile data network type.
     */
    public static boolean isMobileAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(netWorkInfo == null || !netWorkInfo.isAvailable())
        {
            return false;
        }

        return true;
    }

    /**
     * Returns at once; the copy and the centered toast showing message happen later on the UI
     * thread.
     */
    public static void CopyToClipboard(final String text, final String message)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) Cocos2dxHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The SDK string is parsed and compared with Honeycomb (API 11): newer systems
                // store a ClipData, older ones use the plain-text clipboard methods.
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipData clip = ClipData.newPlainText(null,text);
                    clipboard.setPrimaryClip(clip);
                    if (clipboard.hasPrimaryClip()) {

                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        item.getText();

                    }
                } else {
                    clipboard.setText(text);
                    if (clipboard.hasText()) {
                        clipboard.getText();
                    }
                }
                Toast toast = Toast.makeText(MKActivity.getInstance(), message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }

    /**
     * Only the active network is considered, so false means no default network is reported or it
     * reports itself unavailable.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetInfo == null || !activeNetInfo.isAvailable())
        {
            return false;
        }

        return true;
    }

    /**
     * Any exception from the telephony call, such as a missing permission, is swallowed, and the
     * method then returns "".
     */
    public static String getPhoneNumber()
    {
        TelephonyManager telephonyManager = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = "";
        try
        {
            phoneNumber = telephonyManager.getLine1Number();
        }
        catch (Exception e)
        {

        }

        return phoneNumber;
    }

    /**
     * Returns "" only when the telephony service is absent; otherwise the subscriber ID is passed
     * through exactly as the manager returns it.
     */
    public static String getMobileIMSI()
    {
        TelephonyManager telephonyManager = (TelephonyManager)Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if(null == telephonyManager)
        {
            return "";
        }

        return telephonyManager.getSubscriberId();
    }

    /**
     * The value comes from getUniquePsuedoID, not from a telephony identifier, and is logged
     * before it is returned.
     */
    public static String getMobileIMEI()
    {
        String imei = getUniquePsuedoID();
        Log.d("getUniquePsuedoID", "getUniquePsuedoID " + imei);
        return imei;
    }

    /**
     * Builds the ID from Build constants: the literal "35" followed by one digit per field, each
     * digit being that field's string length modulo 10. With thirteen fields this gives a
     * 15-character string; for example, a BOARD value of length 12 contributes the digit 2. The
     * hashCode of that string becomes the UUID's high 64 bits and the hashCode of Build.SERIAL the
     * low 64 bits, so the result stays the same as long as these build values do.
     */
    public static String getUniquePsuedoID() {

        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = null;
        try {
            // SERIAL is read by reflection; if that throws for any reason, the catch block hashes
            // the literal "serial" instead, so the ID then depends only on the thirteen length
            // digits.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial";
            String unique = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            Log.d("getUniquePsuedoID", "getUniquePsuedoID = " + unique);
            return unique;

        }
    }

    public static String getMobileOperatorName()
    {
        TelephonyManager telephonyManager = (TelephonyManager)Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if(null == telephonyManager)
        {
            return "";
        }

        return telephonyManager.getNetworkOperatorName();
    }

    public static boolean getSimCardState()
    {
        TelephonyManager telephonyMgr = (TelephonyManager) Cocos2dxHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if(telephonyMgr == null)
        {
            return false;
        }
        else if(TelephonyManager.SIM_STATE_READY == telephonyMgr.getSimState())
        {
            return true;
        }

        return false;
    }

    public static void makePhoneCall(String number)
    {

    }

    /**
     * divideMessage splits text into parts that each fit one SMS; each part is sent as a separate
     * message with no sent or delivery intents, so the caller never learns the outcome.
     */
    public static void sendSMS(String number, String text)
    {
        SmsManager smsManager = SmsManager.getDefault();

        List<String> divideContents = smsManager.divideMessage(text);
        for (String part : divideContents)
        {
            smsManager.sendTextMessage(number, null, part, null, null);
        }
    }

    /**
     * Reads only the first line of /proc/meminfo and converts it from kB to MB by integer
     * division, so any remainder below 1024 kB is dropped.
     */
    public static int getTotalMemory()
    {
        String memInfoPath = "/proc/meminfo";
        String memTotalLine=null;
        int mem=0;
        BufferedReader reader=null;

        try {
            reader = new BufferedReader(new FileReader(memInfoPath), 8);
            try {
                memTotalLine = reader.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (reader!=null){
                try {
                    reader.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        // If the read failed, memTotalLine is still null here and this throws NullPointerException. The
        // value comes as "MemTotal: 2048000 kB". It is parsed between ':' and 'k', then
        // 2048000/1024 = 2000 MB.
        int begin = memTotalLine.indexOf(':');
        int end = memTotalLine.indexOf('k');
        memTotalLine = memTotalLine.substring(begin + 1, end).trim();
        mem = Integer.parseInt(memTotalLine);
        return mem/1024;
    }

    public static boolean hasExternalStorage()
    {
        // Only the MEDIA_MOUNTED state counts; read-only mounts and every other state return
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //获得SD卡空间大小
    @SuppressWarnings("deprecation")
    public static long getExternalStorageCapacity() {
        // The name says capacity, but the code multiplies the available (free) blocks by the block
        // size, so the result is free bytes; it is 0 when storage is not mounted.
        long size = 0L;
        if (hasExternalStorage()) {
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path);
            StatFs statFs = new StatFs(file.getPath());
            // The cast to long comes before the multiplication, so large volumes do not overflow
            // int: 10,000,000 blocks of 4096 bytes give 40,960,000,000 bytes, far above the int
            // limit of about 2.1 billion.
            size = (long)statFs.getAvailableBlocks() * statFs.getBlockSize();
        }

        return size;
    }

    public static String getExternalSdCardPath()
    {
        return "";
    }

    /**
     * Decodes the bytes as GBK and re-encodes them as UTF-8. It returns null when the conversion
     * throws, for example on a null array; malformed input does not throw but becomes replacement
     * characters.
     */
    public static byte[] convertGBKToUTF8(byte[] bytes)
    {
        //GBK转换到UTF8
        try {
            String convertResult = new String(bytes,"GBK");
            byte[] UTF8Bytes = convertResult.getBytes("UTF-8");
            return UTF8Bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The reverse of convertGBKToUTF8; characters that GBK cannot represent are written as the
     * charset's replacement bytes rather than causing null.
     */
    public static byte[] convertUTF8ToGBK(byte[] bytes)
    {
        //UTF8转换到GBK
        try {
            String convertResult = new String(bytes,"UTF-8");
            byte[] GBKBytes = convertResult.getBytes("GBK");
            return GBKBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Dismisses any dialog still open before showing a new indeterminate one, so at most one is on
     * screen. A bChooseFlag of 0 lets the user cancel it; any other value does not.
     */
    public static void startProgress(final String title, final int bChooseFlag)
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (s_progressDialog != null) {
                    s_progressDialog.dismiss();
                }
                s_progressDialog = ProgressDialog.show(Cocos2dxHelper.getActivity(), "", title, true);
                if (s_progressDialog != null) {
                    s_progressDialog.setCancelable(bChooseFlag == 0);
                }
            }
        });
    }

    /**
     * Does nothing if no dialog is open; clearing the field means a later startProgress has
     * nothing to dismiss.
     */
    public static void stopProgress()
    {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (s_progressDialog != null) {
                    s_progressDialog.dismiss();
                    s_progressDialog = null;
                }
            }
        });
    }

    public static void showToast(String text)
    {
        Log.d("MKSystem:showToast", text);

        MKActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    //判断手机上是否安装这指定包名的应用
    public static boolean isAvilibleApp(String str) {
        Log.v("isAvilibleApp = %s", str);
        // Compares package names ignoring case, and treats any exception from the package manager
        // as "not installed".
        try {
            PackageManager pm = Cocos2dxHelper.getActivity().getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for ( int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equalsIgnoreCase(str))
                {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Launches KeyBackActivity from MKActivity with a plain explicit intent.
     */
    public static void jumpToKeyBackActivity() {
        Intent intent = new Intent(MKActivity.getInstance(), KeyBackActivity.class);
        MKActivity.getInstance().startActivity(intent);
    }

    /**
     * Same copy as CopyToClipboard, but with no API-level check, an uncentered toast, and
     * MKActivity instead of Cocos2dxHelper as the context.
     */
    public static void copyStrToClipboard(final String strCopy, final String showMessage)
    {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            public void run(){
                ClipboardManager clipboard = (ClipboardManager) MKActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null,strCopy);
                clipboard.setPrimaryClip(clip);
                if (clipboard.hasPrimaryClip()) {

                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    item.getText();

                }
                Toast.makeText(MKActivity.getInstance(), showMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First tries to open the store app's URL handler directly at this package's page. If the
     * store app is missing, getLaunchIntentForPackage returns null and the resulting exception,
     * like a missing activity, sends control to the catch block. That block opens the http page
     * with a plain view intent, and that call itself is not guarded.
     */
    public static void openGooglePlay()
    {
        final String thisPackageName = MKActivity.getInstance().getPackageName();
        try
        {
            PackageManager pkgMgr = Cocos2dxHelper.getActivity().getPackageManager();
            Intent intent = pkgMgr.getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+thisPackageName));
            Cocos2dxHelper.getActivity().startActivity(intent);
        }
        catch (Exception e)
        {
            Cocos2dxHelper.getActivity().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + thisPackageName)));
        }
    }

    public static boolean getIsReportEvent()
    {
        return true;
    }

    /**
     * Hands the given notification type to the push center to re-arm its alarm; it takes a Context
     * so it can be called from outside the activity.
     */
    public static void nextCommonNotification(Context context,String notifitionType) {
        OGSdkPushServiceCenter.getInstance().restartAlarm(context,notifitionType);
    }

    /**
     * extra selects the work. If it contains "days", every stored task with ticker "Days" is
     * cancelled, and unless it also contains "-days" a new time task is added at hour:minute.
     * "daily" does the same for "DailyChange" tasks. Because "-days" contains "days", a minus form
     * only cancels: extra "days-daily" replaces the Days task and just removes the daily one. hour
     * and minute are parsed only when a task is added, and non-numeric text then throws
     * NumberFormatException.
     */
    public static void setCommonNotification(final String hour, final String minute, final String msg, final String extra, final String fromTo)
    {
        Log.d("Match3", "setCommonNotification hour = " + hour + " minute=" + minute + " msg=" + msg + " extra=" + extra + " fromTo=" + fromTo);
        if (extra.contains("days"))
        {
            OGSdkPushDataDao db = OGSdkPushDataDao.getInstance(MKActivity.getInstance());
            if (db == null)
                return;
            List<OGSdkPushData> list = db.getAll();
            if (list != null) {
                for (OGSdkPushData ogSdkPushData : list) {
                    // These ticker literals must equal MKUtils.NOTIFICATIONKEY_DAYS and
                    // NOTIFICATIONKEY_DailyChallenge, the keys under which the other scheduling
                    // methods store their tasks.
                    if(ogSdkPushData.getTicker().equals("Days"))
                    {
                        Log.d("Match3", "setCommonNotification del days data = " + ogSdkPushData.toString());
                        OGSdkPushServiceCenter.getInstance().cancel(MKActivity.getInstance(), ogSdkPushData.getId());
                    }
                }
            }

            if(!extra.contains("-days"))
            {
                int hourInt = Integer.parseInt(hour);
                int minuteInt = Integer.parseInt(minute);
                Log.d("Match3", "setCommonNotification add new days");
                OGSdkPushServiceCenter.getInstance().addTimeTask(MKActivity.getInstance(), hourInt, minuteInt, 0, android.R.drawable.sym_def_app_icon, "Days", AppUtils.getAppName(MKActivity.getInstance()), msg, "", "", fromTo);
            }
        }

        if (extra.contains("daily"))
        {
            List<OGSdkPushData> list = OGSdkPushDataDao.getInstance(MKActivity.getInstance()).getAll();
            if (list != null) {
                for (OGSdkPushData ogSdkPushData : list) {
                    if(ogSdkPushData.getTicker().equals("DailyChange"))
                    {
                        Log.d("Match3", "setCommonNotification del daily data = " + ogSdkPushData.toString());
                        OGSdkPushServiceCenter.getInstance().cancel(MKActivity.getInstance(), ogSdkPushData.getId());
                    }
                }
            }

            if(!extra.contains("-daily"))
            {
                Log.d("Match3", "setCommonNotification add new dailychallenge");
                int hourInt = Integer.parseInt(hour);
                int minuteInt = Integer.parseInt(minute);
                OGSdkPushServiceCenter.getInstance().addTimeTask(MKActivity.getInstance(), hourInt, minuteInt, 0, android.R.drawable.sym_def_app_icon, "DailyChange", AppUtils.getAppName(MKActivity.getInstance()), msg, "", "", fromTo);

            }
        }

    }

    /**
     * Computes a delay in seconds: one full day, plus the target's second of the day, minus the
     * current one. At 10:00:00 (36000) with a target of 20:00 (72000) this gives 86400 + 72000 -
     * 36000 = 122400 s, or 34 hours. A time still ahead today is therefore scheduled for tomorrow.
     */
    public static void startDailyChangeNotifition(String hour, String minute) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int nowH = now.get(Calendar.HOUR_OF_DAY);
        int nowM = now.get(Calendar.MINUTE);
        int nowS = now.get(Calendar.SECOND);
        int nowTime = nowH * 3600 + nowM * 60 + nowS;
        int hourInt = Integer.parseInt(hour);
        int minuteInt = Integer.parseInt(minute);
        int now24Time = 24 * 3600;
        int setTime = hourInt * 3600 + minuteInt * 60;

        long time = now24Time + setTime - nowTime;
        Log.d("Match3 push", "startDailyChangeNotifition time = " + time);
        OGSdkPushServiceCenter.getInstance().addDelayTask(MKActivity.getInstance(), time, 0, android.R.drawable.sym_def_app_icon, "DailyChange", AppUtils.getAppName(MKActivity.getInstance()), "Let's finish Daily Challenge Now!", "", "");

    }


    /**
     * Logs every stored record and removes each one whose ticker is "DailyChange", calling both
     * cancelAlarm with the record and cancel with its id; setCommonNotification calls only cancel.
     */
    public static void stopDailyChangeNotification()
    {
        List<OGSdkPushData> list = OGSdkPushDataDao.getInstance(MKActivity.getInstance()).getAll();
        if (list == null) {
            return;
        }
        for (OGSdkPushData ogSdkPushData : list) {
            Log.d("Match3 stop notif", ogSdkPushData.toString());
            if(ogSdkPushData.getTicker().equals("DailyChange"))
            {
                OGSdkPushServiceCenter.getInstance().cancelAlarm(MKActivity.getInstance(), ogSdkPushData);
                OGSdkPushServiceCenter.getInstance().cancel(MKActivity.getInstance(), ogSdkPushData.getId());
            }
        }
    }

    /**
     * Schedules the daily-challenge reminder one full day (86400 s) from now; the caller's context
     * does the scheduling, while the app name is read through MKActivity.
     */
    public static void delayOneDaysDailyChangeNotification(Context context)
    {
        OGSdkPushServiceCenter.getInstance().addDelayTask(context,24 * 3600, 0, android.R.drawable.sym_def_app_icon, "DailyChange", AppUtils.getAppName(MKActivity.getInstance()), "Let's finish Daily Challenge Now!", "", "");
    }

    /**
     * Cancels every task the push center holds, whatever its ticker.
     */
    public static void clearDataBace(Context context) {
        OGSdkPushServiceCenter.getInstance().cancelAll(context);
    }

    /**
     * Both branches reduce to day*86400 + (18 - nowH)*3600 - nowM*60 - nowS. With day 1 at
     * 15:30:20 this gives 86400 + 10800 - 1800 - 20 = 95380 s, which lands on 18:00 tomorrow. At
     * 20:10:00 it gives 86400 - 7200 - 600 = 78600 s, also 18:00 tomorrow. With day 0 after 18:00
     * the delay is negative.
     */
    public static void startDaysNotifition(Context context,String day) {
        final int oneDaySecond = 24 * 3600;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int nowH = now.get(Calendar.HOUR_OF_DAY);
        int nowM = now.get(Calendar.MINUTE);
        int nowS = now.get(Calendar.SECOND);

        int dayInt =  Integer.parseInt(day);
        long time;

        // Fire at 18:00 on the target day
        if (18 >= nowH)
        {
            time = dayInt * oneDaySecond + (18 - nowH) * 3600 - nowM * 60 - nowS;
        }
        else
        {
            time = dayInt * oneDaySecond - (nowH - 18) * 3600 - nowM * 60 - nowS;
        }

        Log.d("Match3", "time = " + time + ",hour = " + nowH + ",days = " + day);
        OGSdkPushServiceCenter.getInstance().addDelayTask(context,time, 0, android.R.drawable.sym_def_app_icon, MKUtils.NOTIFICATIONKEY_DAYS, AppUtils.getAppName(MKActivity.getInstance()), "It ’s Solitaire time now, take a break and enjoy game.", "", "");

    }

    /**
     * Same removal as stopDailyChangeNotification, applied to records with ticker "Days".
     */
    public static void stopDaysNotification() {
        List<OGSdkPushData> list = OGSdkPushDataDao.getInstance(MKActivity.getInstance()).getAll();
        if (list == null) {
            return;
        }
        for (OGSdkPushData ogSdkPushData : list) {
            Log.d("Match3 stop notif", ogSdkPushData.toString());
            if(ogSdkPushData.getTicker().equals("Days"))
            {
                OGSdkPushServiceCenter.getInstance().cancelAlarm(MKActivity.getInstance(), ogSdkPushData);
                OGSdkPushServiceCenter.getInstance().cancel(MKActivity.getInstance(), ogSdkPushData.getId());
            }
        }
    }

    /**
     * The receiver is registered on the application context, so it outlives the activity until
     * unregisterBattery is called. ACTION_BATTERY_CHANGED is sticky, so the current level is
     * delivered right after registering. Calling unregisterBattery without a prior registerBattery
     * makes unregisterReceiver throw IllegalArgumentException.
     */
    public static void registerBattery()
    {
        MKActivity.getInstance().getApplicationContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void unregisterBattery()
    {
        MKActivity.getInstance().getApplicationContext().unregisterReceiver(mBatteryReceiver);
    }

    private static BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action))
            {
                int level = intent.getIntExtra("level", 50);
                int scale = intent.getIntExtra("scale", 100);

                // Integer percent of charge: level 150 on a scale of 200 gives 15000/200 = 75. If
                // an extra is missing, its default applies (level 50, scale 100).
                mBatteryPercent = level*100/scale;
            }
        }
    };

    public static int getBatteryPercent()
    {
        return mBatteryPercent;
    }

    public static boolean getDebug()
    {
        return false;
    }

    public static boolean isCutOutScreen()
    {
        return false;
    }

    public static void showSuspensionBall()
    {

    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice to mail apps; the intent carries a preset
     * recipient and subject, and no attachment.
     */
    public static void openEmailNoAnnex()
    {
        Intent data=new Intent(Intent.ACTION_SENDTO);
        //设置数据
        data.setData(Uri.parse("mailto:feedback@mail.example"));
        //设置邮件主题
        data.putExtra(Intent.EXTRA_SUBJECT,"玩家反馈");
        MKActivity.getInstance().startActivity(data);
    }

    public static String getMacAddress()
    {
        return "";
    }

    /**
     * Skipped when MKUtils.ISDEBUG is true; since that constant is false, the leaderboard call
     * always runs.
     */
    public static void onChampionShipsRankBtn()
    {
        if(!MKUtils.ISDEBUG)
            ((MKActivity) MKActivity.getInstance()).getGoogleGameService().showLeaderboard();
    }

    public static void submitChampionCupNum(int score)
    {
        if(!MKUtils.ISDEBUG)
            ((MKActivity) MKActivity.getInstance()).getGoogleGameService().submitScoreChampLeaderboard(score);
    }

    /**
     * Joins the default locale's language and country, for example "en_US"; a locale with no
     * country gives a trailing underscore, as in "en_".
     */
    public static String getSystemDefaultLanguage()
    {
        Locale locale = Locale.getDefault();

        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
