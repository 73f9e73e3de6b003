/*
 * Schedules and cancels a repeating wakeup alarm that broadcasts to OneShotAlarm. The constructor
 * builds one PendingIntent with request code 1, and both setAllarm and disableAlarm use it. A
 * later setAllarm therefore replaces the earlier schedule, and disableAlarm cancels it.
 */
package com.VelriRen.year.messages.schedular;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class Schedular {
    AlarmManager am;
    Context context;
    NotificationManager mNM;
    private String TAG = "Schedular";
    private PendingIntent pIntent1;

    public Schedular(Context contenxt) {
        Log.d(TAG, " constructor_schedular");
        context = contenxt;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent1 = new Intent(context, OneShotAlarm.class);
        pIntent1 = PendingIntent.getBroadcast(context, 1,
                intent1, 0);


    }

    public void setAllarm(int interval) {

        Log.d(TAG, "setting allarm");

        // 0: 1h, 1: 6h, 2: 12h, 3: 24h
        int remaingMinutes = 0;
        // For example, interval 2 gives 720 minutes: the first trigger comes 12 hours from now and
        // repeats every 43,200,000 ms. Any other value leaves 0, so the trigger time is now and
        // the repeat interval is zero.
        if (interval == 0) {
            remaingMinutes = 1 * 60;
        } else if (interval == 1) {
            remaingMinutes = 6 * 60;
        } else if (interval == 2) {
            remaingMinutes = 12 * 60;
        } else if (interval == 3) {
            remaingMinutes = 24 * 60;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        calendar1.add(Calendar.MINUTE, remaingMinutes);


        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                remaingMinutes * 60 * 1000, pIntent1);
    }

    public void disableAlarm() {
        am.cancel(pIntent1);
        Log.d(TAG, "disable Alarm off");
    }
}
