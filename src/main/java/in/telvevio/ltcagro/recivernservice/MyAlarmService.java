/*
 * Runs on each reminder alarm and decides whether to tell the user to start their shift and when
 * the next alarm fires, by rescheduling AlarmReciver's single repeating alarm. The decision uses
 * the stored setattendance and isLogin flags and the current hour and minute. Every path ends with
 * completeWakefulIntent, releasing the wake lock taken in AlarmReciver.onReceive.
 */
package in.telvevio.ltcagro.recivernservice;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import in.telvevio.ltcagro.NotificationHelper;
import in.telvevio.ltcagro.TodayShift;
import in.telvevio.ltcagro.utility.ChatUtils;

import java.util.Calendar;

public class MyAlarmService extends IntentService {
	public MyAlarmService() {
		super("SchedulingService");
	}

	protected void onHandleIntent(Intent intent) {

		SharedPreferences prefs = getSharedPreferences("LtcAgro", Context.MODE_PRIVATE);
		Boolean attendanceMarked = prefs.getBoolean("setattendance", false);
		Boolean isLogin = prefs.getBoolean("isLogin", false);
		Calendar calendar = Calendar.getInstance();

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Before 09:00 the only step is aiming at 09:01 today.
		if (hour < 9) {
			new AlarmReciver().scheduleAt(getApplicationContext(), 9, 1, -1);
		} else {

			// When no reminder is due, 23:50 is the daily turnover. An alarm firing after 23:30
			// clears setattendance and aims at 09:01 tomorrow; an earlier one aims at 23:50 today,
			// so the next run does the reset.
			if (attendanceMarked || !isLogin || hour < 9 || hour >= 12) {

				if (hour >= 23 && calendar.get(Calendar.MINUTE) > 30) {
					prefs.edit().putBoolean("setattendance", false).commit();
					new AlarmReciver().scheduleAt(getApplicationContext(), 9, 1, 1);
				} else { // day change schedule
					new AlarmReciver().scheduleAt(getApplicationContext(), 23, 50, -1);
				}
				AlarmReciver.completeWakefulIntent(intent);
				return;
			}

			if (hour < 11) {
				showNotification("Your Shift Is Not Started,Please Start Your Shift. After 11:05 Am Your Shift will automatic updated as Absent.");
				AlarmReciver alarmReceiver = new AlarmReciver();
				Calendar alarmTime = Calendar.getInstance();
				// From 09:45 to 10:15, reminders come every five minutes, e.g. 09:50 gives 09:55.
				// Otherwise they come at the next half or full hour, e.g. 10:20 gives 10:30 and
				// 10:40 gives 11:00.
				if ((hour == 9 && alarmTime.get(Calendar.MINUTE) >= 45) || (hour == 10 && alarmTime.get(Calendar.MINUTE) <= 15)) {
					alarmTime.add(Calendar.MINUTE, 5);
					alarmReceiver.scheduleAt(getApplicationContext(), alarmTime.get(Calendar.HOUR_OF_DAY),
							alarmTime.get(Calendar.MINUTE), -1);
				} else {

					if (alarmTime.get(Calendar.MINUTE) < 30) {
						alarmReceiver.scheduleAt(getApplicationContext(), alarmTime.get(Calendar.HOUR_OF_DAY), 30,
								-1);
					} else {
						alarmTime.add(Calendar.HOUR_OF_DAY, 1);
						alarmReceiver.scheduleAt(getApplicationContext(), alarmTime.get(Calendar.HOUR_OF_DAY), 0,
								-1);
					}
				}

			} else if (hour == 11 && calendar.get(Calendar.MINUTE) < 5) {
				// From 11:00 to 11:04 the reminder repeats five minutes later. From 11:05 on, no
				// more reminders are shown and the alarm moves to 23:50.
				showNotification("Your Shift Is Not Started,Please Start Your Shift. After 11:05 Am Your Shift will automatic updated as Absent.");
				AlarmReciver alarmReceiver = new AlarmReciver();
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.MINUTE, 5);
				alarmReceiver.scheduleAt(getApplicationContext(), cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE), -1);
			} else {
				ChatUtils utility = new ChatUtils();

				new AlarmReciver().scheduleAt(getApplicationContext(), 23, 50, -1);
			}
		}

		AlarmReciver.completeWakefulIntent(intent);
	}

	/**
	 * Tapping the notification opens TodayShift.
	 */
	private void showNotification(String msg) {
		PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, TodayShift.class), 0);
		NotificationHelper.showNotification(getApplicationContext(), "Shift Is Not Started", msg, 1, intent);
	}
}
