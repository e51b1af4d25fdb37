/*
 * Runs the shift-reminder alarm. scheduleAt sets one daily repeating wake-up alarm that broadcasts
 * back to this receiver, and each firing starts MyAlarmService under a wake lock. Every call uses
 * the same intent and request code 0, so a new schedule replaces the previous one; this is how
 * MyAlarmService and BootReceiver move the next reminder. Scheduling enables BootReceiver so the
 * alarm is rebuilt after a restart, and cancelAlarm clears the alarm and disables BootReceiver
 * again.
 */
package in.telvevio.ltcagro.recivernservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;

public class AlarmReciver extends WakefulBroadcastReceiver {

	private PendingIntent alarmIntent;

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent serviceIntent = new Intent(context, MyAlarmService.class);
		// Holds a wake lock until MyAlarmService calls completeWakefulIntent with this intent.
		startWakefulService(context, serviceIntent);
	}

	private AlarmManager alarmManager;

	/**
	 * A value of -1 for h or m falls back to 9 and 0, and -1 for days keeps today; any other days
	 * value moves the date forward by that many days. Seconds keep their current value. Example:
	 * scheduleAt(ctx, 9, 1, 1) called at 23:40 aims at 09:01 the next day, then repeats daily.
	 */
	public void scheduleAt(Context context, int h, int m, int days) {
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReciver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		int hour = h != -1 ? h : 9;
		int min = m != -1 ? m : 0;
		if (days != -1)
			calendar.add(Calendar.DAY_OF_YEAR, days);

		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		// Inexact, so the system may shift the firing time to batch alarms. The day interval keeps
		// it repeating until it is replaced or cancelled.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar
				.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
	}

	/**
	 * The alarm scheduleAt set (same intent, request code 0) is looked up here, so a fresh instance does the
	 * cancel.
	 */
	public void cancelAlarm(Context context) {
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReciver.class), 0);
		// Cancels only when the alarm service is there.
		if (alarmManager != null) {
			alarmManager.cancel(alarmIntent);
		}

		// Disable BootReceiver so the alarm is not set again after a reboot.
		ComponentName receiver = new ComponentName(context, BootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

	}

}
