/*
 * Checks that OGSdkPushServiceCenter.update rewrites a stored push row and schedules its alarm
 * again, using Robolectric's shadow AlarmManager. One task is stored with addTimeTask and its
 * alarm drained. The test then updates an id the store does not hold (9), expecting 0 and no
 * alarm, and then the stored id 1, expecting the new message and an alarm about 60 s ahead.
 */
package com.og.unite.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.og.unite.db.OGSdkPushDataDao;

import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class OGSdkPushServiceCenterTest {

    @Test
    public void updateRewritesTheRowAndRearmsItsAlarm() {
        // Nulls static singletons such as the push DAO that another test may have left, so this
        // test starts from a fresh store.
        Device.reset();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        OGSdkPushServiceCenter center = OGSdkPushServiceCenter.getInstance();
        center.addTimeTask(app, 8, 0, 0, 0, "Days", "t", "m", "", "", "");
        // Removes the alarm that addTimeTask armed, so the later peeks see only alarms armed by
        // update.
        alarms.getNextScheduledAlarm();
        assertEquals(0, center.update(app, 9, 60, 0, "Days", "t", "new", "", ""));
        assertEquals(null, alarms.peekNextScheduledAlarm());
        // Taken before the update, so the trigger is checked against now + 60 s: a second argument
        // of 60 is expected to give 60000 ms, within 1000 ms.
        long now = System.currentTimeMillis();
        assertEquals(1, center.update(app, 1, 60, 0, "Days", "t", "new", "", ""));
        assertEquals("new", OGSdkPushDataDao.getInstance(app).query(1).getMsg());
        ShadowAlarmManager.ScheduledAlarm a = alarms.peekNextScheduledAlarm();
        // The PendingIntent's request code must equal the row id, 1.
        assertEquals(1, shadowOf(a.operation).getRequestCode());
        assertTrue(Math.abs(a.getTriggerAtMs() - now - 60000) < 1000);
    }
}
