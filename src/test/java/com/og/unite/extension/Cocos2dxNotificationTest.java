/*
 * Posts a custom-view notification through Cocos2dxNotification and inspects what was posted. It
 * checks the layout id, then applies the RemoteViews into a real view tree to read the title and
 * message texts, the title colour and the resources behind the background and icon images. The
 * fromto value picks the look: "daily" and null each give their own colour and image pair.
 */
package com.og.unite.extension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.survivor.io.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The custom view as posted: title colour and the resources of background and icon.
    private String post(String fromto) {
        // Notification id 7 is the key later used to fetch the notification from the shadow
        // NotificationManager.
        Cocos2dxNotification.sendNotification_customView(app, fromto, "Days", "T", "X", 7);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals(R.layout.notification_custom_view, n.contentView.getLayoutId());
        // Applying the RemoteViews inside a FrameLayout parent inflates the layout, so its child
        // views can be found and read.
        View v = n.contentView.apply(app, new FrameLayout(app));
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        return title.getText() + " " + ((TextView) v.findViewById(R.id.tv_info)).getText() + " "
                + Integer.toHexString(title.getCurrentTextColor()) + " " + res(v, R.id.iv_bg) + " " + res(v, R.id.iv_icon);
    }

    private String res(View v, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) v.findViewById(id)).getDrawable();
        // The bitmap's source resource id is turned back into its entry name, so images compare by
        // name.
        return app.getResources().getResourceEntryName(shadowOf(d.getBitmap()).getCreatedFromResId());
    }

    @Test
    public void customViewFollowsPushType() {
        assertEquals("T X ff0b2704 notification_custom_daily_bg notification_custom_daily_icon", post("daily"));
        // A null fromto falls to the relax set rather than the daily one.
        assertEquals("T X ff210606 notification_custom_relax_bg notification_custom_relax_icon", post(null));
    }
}
