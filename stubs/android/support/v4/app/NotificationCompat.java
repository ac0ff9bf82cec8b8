// Stand-in for the Android support library's NotificationCompat (an AAR on Google's repository,
// not served here): a plain Builder handing each call on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

/**
 * Each setter goes straight to the platform builder, so the two-argument constructor needs API 26
 * and setContent needs API 24, unlike the support library.
 */
public class NotificationCompat {

    public static class Builder {
        private static final String TAG = "NotificationCompat";
        private final Notification.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        public Builder(Context context, String channelId) {
            mBuilder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mBuilder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            mBuilder.setTicker(tickerText);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setWhen(long when) {
            mBuilder.setWhen(when);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            mBuilder.setDeleteIntent(intent);
            return this;
        }

        public Builder setContent(RemoteViews views) {
            mBuilder.setCustomContentView(views);
            return this;
        }

        public Notification build() {
            Notification notification = mBuilder.build();
            // The support library's build logs nothing; this stub logs each notification under
            // this tag.
            Log.d(TAG, "build " + notification);
            return notification;
        }

        public Notification getNotification() {
            return build();
        }
    }
}
