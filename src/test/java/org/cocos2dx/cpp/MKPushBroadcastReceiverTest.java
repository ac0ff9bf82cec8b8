/*
 * Drives the push flow end to end. Tasks are stored through OGSdkPushServiceCenter, their alarms
 * are fired through the shadow AlarmManager, and the posted notification's intents are replayed.
 * The tests check the notification text, the re-armed alarm, the Flurry events logged, the click
 * extras reaching MKActivity, and the boot path rescheduling through ComService.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mk.common.MKActivity;
import com.mk.service.ComService;
import com.zalvilor.survivor.io.R;
import com.og.unite.extension.OGSdkPushServiceCenter;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MKPushBroadcastReceiverTest {
    /**
     * JUnit creates a new instance for each test, so these handles are per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    // Stores a daily task per type and fires its alarm; answers the notification the receiver posted last.
    private Notification fire(String... types) {
        Device.reset();
        // Runs AsyncTask work on the calling thread instead of a pool, so work the receiver starts
        // finishes within the broadcast.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        for (String type : types) {
            // The last argument, "daily", is expected to come back later as the notification's
            // fromto. The returned row id is also the alarm's request code.
            int id = OGSdkPushServiceCenter.getInstance().addTimeTask(app, 8, 0, 0, 0, type, "t", "Come back", "", "", "daily");
            for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
                // Only the alarm whose request code is the new row id is fired, so alarms of
                // earlier tasks stay untouched.
                if (shadowOf(a.operation).getRequestCode() == id) {
                    alarms.fireAlarm(a);
                }
            }
            // Settles after each type, so each notification is posted before the next task is
            // added.
            Device.settle();
        }
        // Reads the notification posted under id 2; when nothing was posted it gives null, as the
        // no-action test expects.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
    }


    @Test
    public void alarmPostsNotificationAndRearms() {
        Notification n = fire("Days");
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
        assertEquals("Come back", shadowOf(n).getContentText());
        // After firing, an alarm for row 1 must be scheduled again.
        assertEquals(1, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
        Device.assertEventLogged("FlurryAgent", "push_days_send");
    }

    @Test
    public void clickLaunchesGameWithPosition() {
        // getSavedIntent gives the Intent wrapped inside the notification's content PendingIntent.
        Intent click = shadowOf(fire("Days").contentIntent).getSavedIntent();
        // Binds billing without a reset, so the statics set while the notification was handled are
        // still there when the activity opens.
        Device.bindBilling();
        Robolectric.buildActivity(AppActivity.class, click).setup();
        // Expects "ok Days daily": the result, the jump position taken from the task type, and the
        // fromto taken from the task's last argument.
        assertEquals("ok Days daily", MKActivity.getNtfResult() + " " + MKActivity.getJumpPos() + " " + MKActivity.getFromto());
        Device.assertEventLogged("FlurryAgent", "push_days_ok");
    }

    @Test
    public void dismissLogsCancel() throws Exception {
        // Sending the delete intent acts as the user dismissing the notification.
        fire("DailyChange").deleteIntent.send();
        Device.settle();
        Device.assertEventLogged("FlurryAgent", "push_daily_cancel");
    }

    @Test
    public void intentWithNoActionIsLetGo() {
        // With no types, fire only resets, and no notification exists.
        assertEquals(null, fire());
        app.sendBroadcast(new Intent(app, MKPushBroadcastReceiver.class));
        Device.settle();
        // Only the receiver's first log line is checked.
        assertEquals("pushdeal onReceive intent action = null", ShadowLog.getLogsForTag(MKPushBroadcastReceiver.TAG).get(0).msg);
    }

    @Test
    public void laterNotificationCarriesItsOwnPosition() {
        // Both notifications use id 2; the later one's click and delete intents must carry the
        // second type, not the first.
        Notification n = fire("Days", "DailyChange");
        assertEquals("DailyChange DailyChange", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("jumpPos")
                + " " + shadowOf(n.deleteIntent).getSavedIntent().getStringExtra("jumpPos"));
    }

    @Test
    public void bootRearmsStoredTasks() {
        Device.reset();
        OGSdkPushServiceCenter.getInstance().addTimeTask(app, 8, 0, 0, 0, "Days", "t", "m", "", "", "");
        // Drains the alarm armed by addTimeTask, so the peek after boot sees only an alarm armed
        // again.
        alarms.getNextScheduledAlarm();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Device.settle();
        // Robolectric does not run a started service by itself, so the test builds ComService from
        // the intent the boot receiver started and handles it directly.
        Robolectric.buildIntentService(ComService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertEquals(1, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
    }
}
