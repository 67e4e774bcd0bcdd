/*
 * Replaces the update alarm: the old alarm is cancelled, then an inexact repeating alarm is set
 * from the stored frequency.
 */
package app.theme.detail;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the repeating alarm that fires ServiceTaskListener at the stored update frequency; a
 * frequency of "-1" leaves no alarm.
 */
public class UpdateScheduler {

    public static void schedule(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent are used each time, so this PendingIntent matches the
        // earlier one and cancel removes it.
        PendingIntent task = PendingIntent.getBroadcast(context, 0,
                new Intent(ServiceTaskListener.ACTION).setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarms.cancel(task);
        String minutes = WeatherSettings.getUpdateFrequency(context.getContentResolver());
        if (!"-1".equals(minutes)) {
            // Converts minutes to milliseconds: the default "60" gives 3,600,000 ms. A value that
            // is not a number throws NumberFormatException.
            long interval = Long.parseLong(minutes) * 60000L;
            // RTC does not wake the device, and the first alarm fires one interval from now.
            alarms.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, task);
        }
    }
}
