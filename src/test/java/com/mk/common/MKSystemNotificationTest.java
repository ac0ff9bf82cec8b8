/*
 * Drives the MKSystem and MKActivity notification calls against Robolectric's clock, then takes
 * one snapshot of two things together: the push rows stored through OGSdkPushDataDao and the
 * alarms held by the shadow AlarmManager. Each test first calls start, which brings the game up
 * and pins the clock to a chosen hour of a fixed base day. It then compares state() strings after
 * each call. Row ids keep rising within a test, so a replaced task shows up under a new id and
 * request code.
 */
package com.mk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.mk.service.PushService;
import com.og.unite.data.OGSdkPushData;
import com.og.unite.db.OGSdkPushDataDao;

import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import org.cocos2dx.cpp.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;

// Instrumented so that their clock is Robolectric's, which the tests set.
@Config(instrumentedPackages = {"com.mk.common.MKSystem", "com.og.unite.extension.OGSdkPushServiceCenter"})
@RunWith(RobolectricTestRunner.class)
public class MKSystemNotificationTest {

    // Builds epoch millis for the base day plus day days, at hour:minute in the default time zone.
    // clear() zeroes the seconds and milliseconds, so the values match alarm times exactly. The
    // lenient Calendar rolls a day past the month end into the next month.
    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2030, Calendar.JUNE, 15 + day, hour, minute);
        return c.getTimeInMillis();
    }

    // The clock is set after Device.start. Scheduling calls therefore measure from hour:00 of the
    // base day until a test moves the clock.
    private static void start(int hour) {
        Device.start();
        SystemClock.setCurrentTimeMillis(at(0, hour, 0));
    }

    // The stored tickers by id, then the alarms' times by request code.
    private static String state() {
        Context app = RuntimeEnvironment.getApplication();
        // The TreeMaps sort by id and by request code, so the printed string has a fixed order
        // however the store or the alarm list returns its entries.
        TreeMap<Integer, Object> rows = new TreeMap<Integer, Object>();
        List<OGSdkPushData> list = OGSdkPushDataDao.getInstance(app).getAll();
        // getAll answers null rather than an empty list when nothing is stored, hence the null
        // check; that case prints as "{}".
        for (int i = 0; list != null && i < list.size(); i++) {
            rows.put(list.get(i).getId(), list.get(i).getTicker());
        }
        TreeMap<Integer, Object> alarms = new TreeMap<Integer, Object>();
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms are keyed by their PendingIntent request code, which equals the stored row id
            // in every expectation below.
            alarms.put(shadowOf(a.operation).getRequestCode(), a.getTriggerAtMs());
        }
        return rows + " " + alarms;
    }

    @Test
    public void commonNotificationReplacesDaysAndMinusDaysCancelsOnly() {
        start(10);
        // At 10:00 the time 12:05 is still ahead, so the alarm is set for the same day.
        MKSystem.setCommonNotification("12", "5", "m", "days", "daily");
        assertEquals("{1=Days} {1=" + at(0, 12, 5) + "}", state());
        // 10:00 is not after the current 10:00, so the alarm goes to the next day at 10:00. Row 1
        // and its alarm are dropped and row 2 takes their place.
        MKSystem.setCommonNotification("10", "0", "m", "days", "daily");
        assertEquals("{2=Days} {2=" + at(1, 10, 0) + "}", state());
        // A minus sign before the type cancels that type and schedules nothing, even though a time
        // is passed.
        MKSystem.setCommonNotification("12", "0", "m", "-days", "daily");
        assertEquals("{} {}", state());
    }

    @Test
    public void dailyHourOf24OrMoreIsNextDayAndMinusDailyKeepsDays() {
        start(10);
        MKSystem.setCommonNotification("12", "0", "m", "days", "");
        // Hour 35 at 10:00 gives the next day at 11:00 (35 - 24 = 11). The days row stays, so both
        // types are stored at once.
        MKSystem.setCommonNotification("35", "0", "m", "daily", "");
        assertEquals("{1=Days, 2=DailyChange} {1=" + at(0, 12, 0) + ", 2=" + at(1, 11, 0) + "}", state());
        // Cancelling daily removes only row 2 and its alarm.
        MKSystem.setCommonNotification("12", "0", "m", "-daily", "");
        assertEquals("{1=Days} {1=" + at(0, 12, 0) + "}", state());
    }

    @Test
    public void daysReminderIsAt1800BeforeAndAfter18hAndReplacedOnEachStart() {
        start(10);
        // The argument counts days ahead. "2" at 10:00 gives the base day plus two at 18:00, even
        // though 18:00 today has not yet come.
        MKActivity.initSqliteForPush("2");
        assertEquals("{1=Days} {1=" + at(2, 18, 0) + "}", state());
        // The next start, after 18h: the stored task and its alarm are replaced.
        SystemClock.setCurrentTimeMillis(at(0, 20, 30));
        // At 20:30 with "1", the reminder falls on the next day at 18:00. The call replaces row 1
        // rather than adding a second days row.
        MKActivity.initSqliteForPush("1");
        assertEquals("{2=Days} {2=" + at(1, 18, 0) + "}", state());
        MKSystem.stopDaysNotification();
        assertEquals("{} {}", state());
    }

    @Test
    public void dailyChallengeTomorrowDelayedAndStopped() {
        start(10);
        // At 10:00 the challenge is put on tomorrow at 20:15, although 20:15 today is still ahead.
        // The delay then adds row 2 one day from now, tomorrow at 10:00, and keeps row 1.
        MKSystem.startDailyChangeNotifition("20", "15");
        MKSystem.delayOneDaysDailyChangeNotification(MKActivity.getInstance());
        assertEquals("{1=DailyChange, 2=DailyChange} {1=" + at(1, 20, 15) + ", 2=" + at(1, 10, 0) + "}", state());
        // Stopping the daily challenge clears both of its rows and their alarms.
        MKSystem.stopDailyChangeNotification();
        assertEquals("{} {}", state());
    }

    @Test
    public void clearDataBaceRemovesEveryTaskAndStopsThenDoNothing() {
        start(10);
        MKSystem.startDaysNotifition(MKActivity.getInstance(), "3");
        MKSystem.startDailyChangeNotifition("9", "0");
        // Clearing the store also cancels the alarms of both types.
        MKSystem.clearDataBace(MKActivity.getInstance());
        assertEquals("{} {}", state());
        // Stop calls on an already empty store run without error and change nothing.
        MKSystem.stopDaysNotification();
        MKSystem.stopDailyChangeNotification();
        assertEquals("{} {}", state());
    }

    @Test
    public void startNtfsServiceStartsPushService() {
        Device.start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Services started while the game came up are cleared first, so the next started service
        // is the one this call started.
        app.clearStartedServices();
        MKActivity.startNtfsService();
        assertEquals(PushService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }
}
