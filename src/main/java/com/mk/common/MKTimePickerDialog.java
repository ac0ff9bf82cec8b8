/*
 * showTimePickerDialog_old opens the system time picker on the UI thread, prefilled with the
 * current hour and minute. It passes the chosen time to native code through
 * nativeOnClickTimePickerOK, posted to the Cocos2dx GL thread so native code receives it on its
 * own thread; getTime formats a Date as text.
 */
package com.mk.common;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MKTimePickerDialog {

    private static String TAG = "[Freecell time dialog]";

    public static void showTimePickerDialog(String str) {

    }

    /**
     * The picker shows a 12-hour view (the false argument), but hourOfDay still arrives as 0 to
     * 23. Both values go to native code as unpadded decimal text, so 7:05 PM becomes "19" and "5".
     */
    public static void showTimePickerDialog_old(String str) {

        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(System.currentTimeMillis());
        final int hour = ca.get(Calendar.HOUR_OF_DAY);
        final int minute = ca.get(Calendar.MINUTE);

        MKActivity.getInstance().runOnUiThread(new Runnable()
        {
            public void run() {

                TimePickerDialog dialog = new TimePickerDialog(MKActivity.getInstance(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, final int hourOfDay, final int minuteOfHour)
                    {
                        ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run() {
                                nativeOnClickTimePickerOK("" + hourOfDay,"" + minuteOfHour);
                            }
                        });
                    }

                }, hour, minute, false);
                dialog.show();

            }
        });

    }

    /**
     * Formats with a 24-hour clock, zero-padded fields and the default time zone; a new formatter
     * is built on each call, so no SimpleDateFormat instance is shared between threads.
     */
    public static String getTime(Date date) {// 可根据需要自行截取数据显示

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return format.format(date);

    }

    /**
     * Implemented in the native game library, which must be loaded before the picker callback
     * runs; otherwise the call throws UnsatisfiedLinkError.
     */
    public static native void nativeOnClickTimePickerOK(String hourOfDay, String minuteOfHour);

}
