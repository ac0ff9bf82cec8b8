/*
 * Posts local notifications for the app. doNotify drops calls with a null context.
 * sendNotification runs extra steps only for the "Days" and "DailyChange" types, then always hands
 * off to sendNotification_systemView, which builds a standard system notification. Both builders
 * open AppActivity on tap with action NOTIFICATION_CLICKNOTIFICATION and send an OGSDK_CANCEL_PUSH
 * broadcast on dismissal, each carrying jumpPos, fromto and a result of "ok" or "cancel".
 * sendNotification_customView builds the same two intents around a RemoteViews layout styled by
 * fromto.
 */
package com.og.unite.extension;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalvilor.survivor.io.R;
import com.mk.common.MKConstants;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;

import org.cocos2dx.cpp.AppActivity;

public class Cocos2dxNotification {

    public static String TAG = "M-Cocos2dxNotification ";

    /**
     * A null context returns silently with nothing posted; otherwise every argument is forwarded
     * unchanged.
     */
    public static void doNotify(Context context, String packageName, String fromto, String type, String title, String text, int sendNotifyId) {
        if (context == null) {
            return;
        }

        sendNotification(context, packageName, fromto, type, title, text, sendNotifyId);
    }


    /**
     * "Days" and "DailyChange" each call MKSystem.nextCommonNotification with their own name, and
     * log their own event only when MKSystem.getIsReportEvent() is true. Any other type, including
     * null, goes straight to display. The same type is then passed on as jumpPos, so it becomes
     * both the ticker and the jumpPos extra.
     */
    private static void sendNotification(Context context, String packageName, String fromto, String type, String title, String text, int sendNotifyId)
    {
        if("Days".equals(type))
        {
            MKSystem.nextCommonNotification(context, "Days");

            if(MKSystem.getIsReportEvent())
            {
                MKUtils.logEvent(context, "push_days_send");
            }
        }
        else if("DailyChange".equals(type))
        {
            MKSystem.nextCommonNotification(context, "DailyChange");

            if(MKSystem.getIsReportEvent())
            {
                MKUtils.logEvent(context, "push_daily_send");
            }
        }

        sendNotification_systemView(context, fromto, type, title, text, sendNotifyId);

        Log.d(TAG,TAG + "donotify sendNotification success");
    }

    /**
     * Posts under id sendNotifyId; posting again with an id that is already shown replaces that
     * notification instead of adding another.
     */
    public static void sendNotification_systemView(Context context, String fromto, String jumpPos, String title, String text, int sendNotifyId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;

        // This runs on every post; creating a channel whose id already exists does not throw and
        // does not change the importance it was first created with.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            //如果 Android 版本大于 8，则渠道必须要先装一个构造器来设置
            nm.createNotificationChannel(new NotificationChannel("google", "google", NotificationManager.IMPORTANCE_HIGH));
            builder = new NotificationCompat.Builder(context,"google");
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        else
        {
            // Older releases use the constructor without a channel and a different small icon
            // resource.
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher2);
        }


        builder.setContentText(text);
        builder.setContentTitle(title);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setTicker(jumpPos);
        builder.setAutoCancel(true); // 点击就删除
        builder.setWhen(System.currentTimeMillis()); // 发送时间

        // 点击事件 跳转Activity
        Intent intent = new Intent(context, AppActivity.class);
        // AppActivity receives this action together with the jumpPos, result and fromto extras
        // when the user taps.
        intent.setAction("NOTIFICATION_CLICKNOTIFICATION");
        intent.putExtra("jumpPos", jumpPos);
        intent.putExtra("result", "ok");
        intent.putExtra("fromto", fromto);
        // Every content intent uses request code 0, so all notifications share one matching
        // PendingIntent slot; FLAG_UPDATE_CURRENT gives it this notification's extras and
        // FLAG_ONE_SHOT lets it fire only once.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

        //点击通知上的X按钮或点击通知后删除通知时，会触发通知的deleteIntent。设置通知删除回调按钮
        Intent intentCancel = new Intent("OGSDK_CANCEL_PUSH");
        // These extras mirror the tap intent except that result is "cancel", so a dismissal can be
        // told apart from a tap by that value alone.
        intentCancel.putExtra("jumpPos", jumpPos);
        intentCancel.putExtra("result", "cancel");
        intentCancel.putExtra("fromto", fromto);
        // The delete intent uses sendNotifyId as its request code, so each notification id gets
        // its own cancel broadcast, with this notification's extras.
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, sendNotifyId, intentCancel, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            notification = builder.build();
        else
            notification = builder.getNotification();

        // Plain assignment overwrites any flags the builder had set, leaving FLAG_AUTO_CANCEL as
        // the only one.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // The pattern alternates off and on times in milliseconds: start at once, vibrate 1 s,
        // pause 1 s, vibrate 1 s. From API 26 the channel's settings govern vibration and the LED,
        // and these per-notification fields are ignored.
        notification.vibrate = new long[] {0, 1000 ,1000 , 1000};

        //设置灯
        notification.ledARGB = Color.GREEN;//灯的颜色
        notification.ledOnMS = 1000;//亮的时间
        notification.ledOffMS = 1000;//灭的时间

        nm.notify(sendNotifyId, notification);

   }

    /**
     * Builds the body from the notification_custom_view layout instead of the system template. The
     * tap and dismissal intents match sendNotification_systemView, but this method has no version
     * check and creates no channel.
     */
    public static void sendNotification_customView(Context context, String fromto, String jumpPos, String title, String text, int sendNotifyId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);// 点击就删除
        builder.setTicker(jumpPos);
        builder.setSmallIcon(R.mipmap.ic_launcher); // 小图标

        // 点击事件 跳转Activity
        Intent intent = new Intent(context, AppActivity.class);
        intent.setAction("NOTIFICATION_CLICKNOTIFICATION");
        intent.putExtra("jumpPos", jumpPos);
        intent.putExtra("result", "ok");
        intent.putExtra("fromto", fromto);

        // This uses the same request code 0 and flags as sendNotification_systemView, so both
        // methods share one tap PendingIntent slot.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

        //点击通知上的X按钮或点击通知后删除通知时，会触发通知的deleteIntent。
        Intent intentCancel = new Intent("OGSDK_CANCEL_PUSH");
        intentCancel.putExtra("jumpPos", jumpPos);
        intentCancel.putExtra("result", "cancel");
        intentCancel.putExtra("fromto", fromto);
        // As in the system-view path, the sendNotifyId request code keeps each id's dismissal
        // broadcast separate.
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, sendNotifyId, intentCancel, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

        // 自定义通知布局，按推送类型设置背景、图标和文字颜色
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_view);
        customView.setTextViewText(R.id.tv_title, title);
        customView.setTextViewText(R.id.tv_info, text);

        // fromto picks the background, icon and text colour. Four MKConstants push types each have
        // their own images, and any other value, including null, falls to the relax images.
        if(MKConstants.PushType_Daily.equals(fromto))
        {
            customView.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_daily_bg));
            customView.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_daily_icon));
            customView.setTextColor(R.id.tv_title, 0xff0b2704);
            customView.setTextColor(R.id.tv_info, 0xff0b2704);

        }
        else if(MKConstants.PushType_CoinTask.equals(fromto))
        {
            customView.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_cointask_bg));
            customView.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_cointask_icon));
            customView.setTextColor(R.id.tv_title, 0xffffffff);
            customView.setTextColor(R.id.tv_info, 0xffffffff);

        }
        else if(MKConstants.PushType_CheckIn.equals(fromto))
        {
            customView.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_checkin_bg));
            customView.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_checkin_icon));
            customView.setTextColor(R.id.tv_title, 0xffffffff);
            customView.setTextColor(R.id.tv_info, 0xffffffff);

        }
        else if(MKConstants.PushType_DailyBox.equals(fromto))
        {
            customView.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_dailybox_bg));
            customView.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_dailybox_icon));
            customView.setTextColor(R.id.tv_title, 0xffffffff);
            customView.setTextColor(R.id.tv_info, 0xffffffff);

        }
        else
        {
            customView.setImageViewBitmap(R.id.iv_bg, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_relax_bg));
            customView.setImageViewBitmap(R.id.iv_icon, BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_custom_relax_icon));
            customView.setTextColor(R.id.tv_title, 0xff210606);
            customView.setTextColor(R.id.tv_info, 0xff210606);

        }

        // No title or text is set on the builder itself, so they appear only through this layout's
        // two TextViews.
        builder.setContent(customView);

        Notification notification;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            notification = builder.build();
        else
            notification = builder.getNotification();

        notification.flags = Notification.FLAG_AUTO_CANCEL;


        // 获取NotificationManager实例
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification.vibrate = new long[] {0, 1000 ,1000 , 1000};

        //设置灯
        notification.ledARGB = Color.GREEN;//灯的颜色
        notification.ledOnMS = 1000;//亮的时间
        notification.ledOffMS = 1000;//灭的时间

        // As in the system-view path, a notification already shown under sendNotifyId is replaced.
        notificationManager.notify(sendNotifyId, notification);
    }

    /**
     * Converts one Unicode code point to a String. Code points above 0xFFFF become a two-char
     * surrogate pair, and an invalid code point makes Character.toChars throw
     * IllegalArgumentException.
     */
    public static String getEmijoByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }
}
