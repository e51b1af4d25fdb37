/*
 * After the device finishes booting, rebuilds the reminder alarm from the stored attendance and
 * login flags and the current time, using the same rules as MyAlarmService.
 */
package in.telvevio.ltcagro.recivernservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

	SharedPreferences prefs;

	AlarmReciver alarmReceiver = new AlarmReciver();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			// Set the alarm here.
			prefs = context.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE);
			Boolean attendanceMarked = prefs.getBoolean("setattendance", false);
			Boolean isLogin = prefs.getBoolean("isLogin", false);
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);

			// No reminder is due today when attendance is marked, no one is logged in or it is
			// past noon, so only the turnover is scheduled. Example: a boot at 23:45 clears the
			// flag and aims at 09:01 tomorrow; a boot at 23:30 or earlier aims at 23:50 today.
			if (attendanceMarked || !isLogin || hour >= 12) {
				if (hour >= 23 && calendar.get(Calendar.MINUTE) > 30) {
					prefs.edit().putBoolean("setattendance", false).commit();
					alarmReceiver.scheduleAt(context, 9, 1, 1);
				} else { // day change schedule
					alarmReceiver.scheduleAt(context, 23, 50, -1);
				}
				return;
			}

			// Otherwise the alarm goes to the next reminder slot. A boot at 08:10 gives 09:01,
			// 09:10 gives 09:30 and 10:40 gives 11:00, while a boot from 11:00 to 11:59 fires two
			// minutes later.
			if (hour < 9) {
				alarmReceiver.scheduleAt(context, 9, 1, -1);
			} else if (hour >= 9 && hour < 11) {

				Calendar cal = Calendar.getInstance();

				if (cal.get(Calendar.MINUTE) < 30) {
					alarmReceiver.scheduleAt(context, cal.get(Calendar.HOUR_OF_DAY), 30, -1);
				} else {
					cal.add(Calendar.HOUR_OF_DAY, 1);
					alarmReceiver.scheduleAt(context, cal.get(Calendar.HOUR_OF_DAY), 0, -1);
				}
			} else {
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.MINUTE, 2);
				alarmReceiver.scheduleAt(context, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), -1);
			}
		}
	}
}
