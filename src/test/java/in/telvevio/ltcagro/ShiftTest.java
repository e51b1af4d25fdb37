/*
 * Drives the TodayShift screen under Robolectric. todayShift logs in, optionally grants fine
 * location and feeds a GPS position to the dashboard's LocationManager, then opens the screen from
 * its tile. Each test presses start, end or update, answers the confirmation and waits for the
 * dialog whose content text carries the outcome. It then checks the button's progress, the shared
 * preference setattendance and today's record for uid 101, read back from the server's JSON state.
 * The last test instead shifts the JVM's default time zone so the alarm service runs at chosen
 * clock times, and reads back the alarm and notification it leaves.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import in.telvevio.ltcagro.recivernservice.AlarmReciver;
import in.telvevio.ltcagro.recivernservice.BootReceiver;
import in.telvevio.ltcagro.recivernservice.MyAlarmService;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Today's shift: start, end and update, from the dashboard's tile, with the device location from LocationManager. */
public class ShiftTest extends AppTest {
    /**
     * Set by todayShift and reused to reopen the tile after TodayShift finishes, so any test that
     * uses it must call todayShift first.
     */
    Dashboard dashboard;

    /** Logs in, the device gets a fix or not, then taps "Today Shift". */
    TodayShift todayShift(boolean permission, boolean fix) throws Exception {
        if (permission) {
            // Granted for the whole application before any activity starts; when permission is
            // false nothing is granted, and start has to ask for it.
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        dashboard = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        if (fix) {
            // Simulated before TodayShift opens; start and end later send these coordinates, and
            // the tests expect them back in the stored day record as the strings 22.7196 and
            // 75.8577.
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(22.7196);
            l.setLongitude(75.8577);
            shadowOf((LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        }
        tile(dashboard, "Today Shift");
        return next(dashboard, TodayShift.class);
    }

    static Dialog dialog() {
        // The latest dialog shown anywhere in the app, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    static String content() {
        Dialog d = dialog();
        // Gives an empty string when there is no dialog, so waitFor predicates can call equals
        // without a null check.
        return d == null ? "" : text(d.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text);
    }

    /** Taps a button, says yes in its "Are you sure?" dialog and waits for the dialog the answer brings. */
    static void press(Activity a, int button, String answer) throws Exception {
        click(a, button);
        confirm();
        // content() always reads the newest dialog, so this only matches once the reply dialog has
        // replaced the confirmation.
        waitFor(() -> content().equals(answer));
    }

    static JSONObject today(String uid) throws Exception {
        // Reads the server's whole state on every call; days maps uid to an ISO date key
        // (LocalDate.toString, yyyy-MM-dd) to that day's record.
        JSONObject days = new JSONObject(BackendServer.state()).getJSONObject("days");
        // Null both when the user has no records at all and when none exists for today, so
        // assertNull covers either case.
        return days.has(uid) ? days.getJSONObject(uid).optJSONObject(LocalDate.now().toString()) : null;
    }

    static String thisMonth() {
        // Month without a leading zero, a dash, then the year; month 7 gives "7-" followed by the
        // four-digit year. Compared with the date extra MonthAttendance receives.
        return LocalDate.now().getMonthValue() + "-" + LocalDate.now().getYear();
    }

    @Test
    public void startShiftSendsLocationThenRefusesASecondStart() throws Exception {
        TodayShift t = todayShift(true, true);
        press(t, R.id.startshift, "Shift Started Successfully.");
        JSONObject day = today("101");
        // The server stores the coordinates exactly as sent, so these strings show what the app
        // put on the request.
        assertEquals("22.7196", day.getString("lati"));
        assertEquals("75.8577", day.getString("long"));
        assertTrue(t.preferences.getBoolean("setattendance", false));
        // Closing the success dialog finishes TodayShift, which is why the dashboard reopens the
        // tile.
        confirm();
        assertTrue(t.isFinishing());

        tile(dashboard, "Today Shift");
        TodayShift again = next(dashboard, TodayShift.class);
        // Today's record already has a start time, so the server refuses and the app shows the
        // already-started reply.
        press(again, R.id.startshift, "Sorry Shift Is Already Started.");
        confirm();
        // Confirming that reply opens MonthAttendance for the current month.
        assertEquals(thisMonth(), next(again, MonthAttendance.class).getIntent().getStringExtra("date"));
    }

    @Test
    public void startShiftAsksForPermissionThenForAProvider() throws Exception {
        TodayShift t = todayShift(false, false);
        click(t, R.id.startshift);
        // Without the permission, confirming start asks for fine location instead of contacting
        // the server, and the button is left at -1 progress, as on every failed press in these
        // tests.
        confirm();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(t).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(-1, t.startButton.getProgress());

        // The permission is now granted but both providers are off, so the app opens the location
        // settings screen rather than waiting for a position.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(t, R.id.startshift);
        confirm();
        assertEquals(-1, t.startButton.getProgress());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(dashboard).getNextStartedActivity().getAction());
        // Neither attempt reached the server, so no record exists for today.
        assertNull(today("101"));
    }

    @Test
    public void endShiftAnswersEachReply() throws Exception {
        TodayShift t = todayShift(true, true);
        // There is no record yet, so the server answers that the shift has not started.
        press(t, R.id.endshift, "Please First Start Your Shift.");
        // Marks today absent directly on the server. An absent day refuses both end and start, and
        // the server checks this before it looks for a start.
        BackendServer.call("/webServices/update_shift.php?uid=101&status=A&disc=ill");
        press(t, R.id.endshift, "Sorry, You Can't End Your Shift Today. Please Contact To Your Senior.");
        press(t, R.id.startshift, "Sorry, You Can't Start Your Shift Today. Please Contact To Your Senior.");
        // reset reloads the seed and drops every day record, which clears the absence before a
        // start is posted straight to the server with other coordinates.
        BackendServer.reset();
        BackendServer.call("/webServices/startShift.php?uid=101&long=75.8&lati=22.7");
        // A started shift with no diary entry cannot end; confirming this reply opens Dailydairy.
        press(t, R.id.endshift, "Please First Submit Your Daily Dairy");
        confirm();
        assertEquals(Dailydairy.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        BackendServer.call("/webServices/daily_dairy.php?uid=101&dairy=Visited+three+dealers");
        press(t, R.id.endshift, "Shift Ended Successfully");
        // end_lati holds the simulated position, not the 22.7 sent at start, which shows that
        // ending sends its own location.
        assertEquals("22.7196", today("101").getString("end_lati"));
        // Ending clears setattendance, the reverse of a successful start.
        assertTrue(!t.preferences.getBoolean("setattendance", true));
        // The record now has an end time, so a second end is refused.
        press(t, R.id.endshift, "Sorry Shift Is Already Ended.");
    }

    @Test
    public void updateShiftNeedsADescriptionAndIsTakenOncePerDay() throws Exception {
        // No position is simulated, because update is expected to work without waiting for a
        // location.
        TodayShift t = todayShift(true, false);
        click(t, R.id.late);
        // Late is chosen but the description is empty. The app refuses locally and nothing reaches
        // the server, as the null record shows.
        press(t, R.id.updateShift, "Please Enter Description");
        assertNull(today("101"));
        type(t, R.id.discription, "Bus broke down at Dewas");
        press(t, R.id.updateShift, "Shift Update Successfully.");
        // The status is the single letter the server accepts: L for late or A for absent.
        assertEquals("L", today("101").getString("status"));
        assertEquals("Bus broke down at Dewas", today("101").getString("disc"));
        confirm();
        assertTrue(t.isFinishing());

        tile(dashboard, "Today Shift");
        TodayShift again = next(dashboard, TodayShift.class);
        click(again, R.id.absent);
        type(again, R.id.discription, "Fever");
        // The day already has a status, so the server refuses any second update, whichever choice
        // is sent.
        press(again, R.id.updateShift, "Sorry, You Are Not Able To Perform This Operation. Please Contact To Your Senior.");
        confirm();
        assertEquals(thisMonth(), next(again, MonthAttendance.class).getIntent().getStringExtra("date"));
    }

    @Test
    public void serverErrorsShowOnEachButton() throws Exception {
        TodayShift t = todayShift(true, true);
        // Each of the three services now answers 500 with the body Internal Server Error until the
        // next reset.
        for (String service : new String[]{"startShift.php", "endShift.php", "update_shift.php"}) {
            BackendServer.call("/__break?name=" + service);
        }
        // Late and a description are filled in so that update passes its local checks and reaches
        // the broken service.
        click(t, R.id.late);
        type(t, R.id.discription, "Bus broke down at Dewas");
        for (int button : new int[] {R.id.startshift, R.id.endshift, R.id.updateShift}) {
            // Cleared each round so that the awaited toast comes from this button's request.
            ShadowToast.reset();
            click(t, button);
            confirm();
            waitFor(() -> "Internal Server Error".equals(toast()));
            assertEquals(-1, ((com.dd.processbutton.iml.ActionProcessButton) t.findViewById(button)).getProgress());
        }
        // No failed request stored anything.
        assertNull(today("101"));
    }

    @Test
    public void noFixIn30SecondsReportsUnableToFindLocation() throws Exception {
        TodayShift t = todayShift(true, false);
        for (int button : new int[] {R.id.startshift, R.id.endshift}) {
            ShadowToast.reset();
            click(t, button);
            confirm(); // the poll re-posts itself at once: step the looper instead of idling it
            // Moves the clock past the 30 second limit in one step, so the next poll gives up.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Runs at most 200 single tasks, so a missing toast ends in a failed assertion instead
            // of a loop that never stops.
            for (int i = 0; i < 200 && toast() == null; i++) {
                main.runOneTask();
            }
            assertEquals("Unable to find loction", toast());
            assertEquals(-1, ((com.dd.processbutton.iml.ActionProcessButton) t.findViewById(button)).getProgress());
        }
        assertNull(today("101"));
    }

    @Test
    public void remindersFollowTheHourAndWhetherTheShiftStarted() throws Exception {
        login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        // Login alone starts MyAlarmService.
        assertEquals(MyAlarmService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        new AlarmReciver().onReceive(app(), new Intent()); // the alarm goes off
        // The intent the receiver started is replayed by every remind call below.
        Intent fired = shadowOf(app()).getNextStartedService();
        // Saved because at() changes the JVM-wide default zone, which the app code and later tests
        // also read; the finally block restores it even when an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Each result is the days from today, the alarm's HH:mm, and either the first
            // comma-separated part of the notification text or - when nothing was posted. In these
            // cases, with no started shift, a time before 11:10 schedules a reminder a few minutes
            // on and posts the not-started notice. At 11:10 the alarm waits for 23:50, and at
            // 08:10 it waits for 09:01 without a notice.
            assertEquals("0 10:30 Your Shift Is Not Started", remind(fired, "10:20"));
            assertEquals("0 09:55 Your Shift Is Not Started", remind(fired, "09:50"));
            assertEquals("0 11:08 Your Shift Is Not Started", remind(fired, "11:03"));
            assertEquals("0 23:50 -", remind(fired, "11:10"));
            assertEquals("0 09:01 -", remind(fired, "08:10"));
            at("09:40");
            // After a boot at 09:40 the alarm is set for 10:00 and nothing is posted.
            new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
            assertEquals("0 10:00 -", alarm());
            app().getSharedPreferences("LtcAgro", 0).edit().putBoolean("setattendance", true).commit(); // as a started shift leaves it
            // With a started shift no notice is posted and the alarm waits for 23:50. At 23:40 the
            // alarm moves to 09:01 tomorrow and setattendance is cleared.
            assertEquals("0 23:50 -", remind(fired, "10:20"));
            assertEquals("1 09:01 -", remind(fired, "23:40"));
            assertTrue(!app().getSharedPreferences("LtcAgro", 0).getBoolean("setattendance", true));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Moves the default time zone so that it is hh:mm here now. */
    static void at(String hhmm) throws Exception {
        while (LocalTime.now(ZoneOffset.UTC).getSecond() > 56) Thread.sleep(500); // not across a minute
        // Seconds are ignored. The wanted time minus the current UTC time, in minutes, is brought
        // into -720..719 by adding 720, taking floorMod 1440 and subtracting 720. For UTC 05:50
        // and a wanted 10:20: 620 - 350 = 270, plus 720 is 990, mod 1440 stays 990, minus 720 is
        // 270, giving UTC+04:30. For UTC 22:00 and a wanted 01:00: 60 - 1320 = -1260, plus 720 is
        // -540, floorMod gives 900, minus 720 is 180, giving UTC+03:00.
        LocalTime utc = LocalTime.now(ZoneOffset.UTC), want = LocalTime.parse(hhmm);
        int minutes = Math.floorMod(want.getHour() * 60 + want.getMinute() - utc.getHour() * 60 - utc.getMinute() + 720, 1440) - 720;
        // This changes the zone for the whole JVM, so LocalDate.now() in alarm() also counts days
        // from the shifted clock.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)));
    }

    String remind(Intent fired, String hhmm) throws Exception {
        at(hhmm);
        // create and startCommand call the service's lifecycle methods directly on the test
        // thread, using the replayed intent.
        Robolectric.buildService(MyAlarmService.class, fired).create().startCommand(0, 0);
        return alarm();
    }

    /** The next alarm (days from today, time) and the reminder shown, if any; clears both. */
    String alarm() throws Exception {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Blocks until at least one alarm is scheduled; the first one is then read.
        waitFor(() -> !shadowOf(alarms).getScheduledAlarms().isEmpty());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getScheduledAlarms().get(0);
        // Cancelling this alarm, and all notifications below, leaves nothing behind, so the next
        // call reads only what the next service run adds.
        alarms.cancel(next.operation);
        List<Notification> shown = shadowOf(notices).getAllNotifications();
        notices.cancelAll();
        // The trigger time is read in the current default zone, the one at() set.
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(next.triggerAtTime), ZoneId.systemDefault());
        // LocalTime.toString gives HH:mm or HH:mm:ss, so the first five characters are always
        // hours and minutes.
        return ChronoUnit.DAYS.between(LocalDate.now(), t.toLocalDate()) + " " + t.toLocalTime().toString().substring(0, 5) + " "
                + (shown.isEmpty() ? "-" : shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().split(",")[0]);
    }
}
