/*
 * Drives the Dashboard activity under Robolectric through the AppTest helpers: each test may
 * rewrite the backend seed with BackendServer.reset, logs in, and then checks the screen, the
 * shadow queues of started services and activities, the preferences and the LocationHelper
 * singleton. device() runs before every test and grants fine location with only GPS on, so a test
 * that needs no location fix has to switch GPS off itself. Where a test asserts that something did
 * not happen, settle() waits out background replies first. The tests cover the greeting, forced
 * updates, the expense card by role, the tiles and logout.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import in.telvevio.ltcagro.recivernservice.AlarmReciver;
import in.telvevio.ltcagro.recivernservice.BootReceiver;
import in.telvevio.ltcagro.recivernservice.MyAlarmService;
import in.telvevio.ltcagro.recivernservice.regChatDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The dashboard: greeting, started services, forced update, expense card by role, tiles and header bar, my location. */
public class DashboardTest extends AppTest {
    /**
     * Email of a second seeded account; the expense-card test expects its card hidden until the
     * seed's "user" role is rewritten.
     */
    static final String PRIYA = "priya.sharma@ltcagro.example";
    /**
     * Shadowed in device(); the tests switch its providers on and off to steer LocationHelper.
     */
    LocationManager locations;

    @Before
    public void device() {
        // Granted up front so that, at login, the location flow is decided by provider state
        // alone.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With network off, turning GPS off later leaves no provider at all.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    /**
     * Consumes the next entry of the shadow's started-activity queue, so it must be called right
     * after the tap that starts the profile screen; an empty queue fails with a
     * NullPointerException.
     */
    static void opensOwnProfile(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(profile.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("edit", false));
    }

    /**
     * Absence can't be waited for, so this polls until 1.5 s of wall time have passed, giving
     * pending replies time to land before a negative assertion.
     */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void greetingServicesAndLocationHelper() throws Exception {
        // A lowercase first name in the seed checks that the greeting capitalises it.
        BackendServer.reset(s -> s.replace("\"firstName\": \"Ravi\"", "\"firstName\": \"ravi\""));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.72);
        here.setLongitude(75.86);
        here.setTime(System.currentTimeMillis());
        // A fresh last-known GPS fix, so LocationHelper has a location as soon as it starts at
        // login.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        assertEquals("Hello Ravi", d.usernameText.getText().toString());
        Set<String> started = new HashSet<>();
        // Drains the started-service queue until it returns null; the set ignores order and
        // repeats.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(MyAlarmService.class.getName()) && started.contains(regChatDevice.class.getName()));
        LocationHelper lh = LocationHelper.getInstance();
        // The singleton is bound to this dashboard; status 1 goes with an enabled provider, and
        // the settings test sees 2 when none is on.
        assertTrue(lh.activity == d);
        assertEquals(1, lh.settingsStatus);
        assertEquals(22.72, lh.location.getLatitude(), 1e-9);
        // My Location with a known location: logged, no settings screen.
        tile(d, "My Location");
        // My Location logs the fix: the newest entry under that tag must begin with the Location's
        // toString.
        assertTrue(ShadowLog.getLogsForTag("Jane_Doe").get(ShadowLog.getLogsForTag("Jane_Doe").size() - 1).msg.startsWith(here.toString()));
        assertNull(shadowOf(d).getNextStartedActivity());
        // Same version as the manifest's: no forced update.
        settle();
        // Settled first, so a missing toast means no update prompt arrived at all.
        assertNull(toast());
        assertFalse(d.isFinishing());
        assertTrue(d.prefs.getBoolean("isLogin", false));
    }

    @Test
    public void newerVersionForcesUpdate() throws Exception {
        // The seed's version no longer matches 1.0, which triggers the forced-update path.
        BackendServer.reset(s -> s.replace("\"version\": \"1.0\"", "\"version\": \"1.0.1\""));
        new AlarmReciver().scheduleAt(app(), 9, 0, 1); // the shift reminder, as MyAlarmService sets it
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // One alarm is scheduled beforehand so the update path can be seen cancelling it.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        waitFor(() -> "Please Update Application from PlayStore".equals(toast()));
        // A forced update logs out fully: preferences wiped, alarms cancelled, boot receiver
        // disabled, dashboard finished, welcome screen started.
        assertTrue(d.prefs.getAll().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(), BootReceiver.class)));
        assertTrue(d.isFinishing());
        next(d, welcome.class);
    }

    @Test
    public void expenseCardOnlyForAdminOrExpence() throws Exception {
        final Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        final View card = d.findViewById(R.id.expcard);
        // The card appears only after the role reply comes back, so it is polled for.
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d);
        // Resuming hides the card again until the role is checked anew.
        assertEquals(View.GONE, card.getVisibility());
        waitFor(() -> card.getVisibility() == View.VISIBLE);

        // Clears the saved session before logging in as the other account.
        d.prefs.edit().clear().commit();
        Dashboard q = login(PRIYA, "priya@123", "358240052222220", Dashboard.class);
        // The card must stay GONE, so replies are waited out first.
        settle();
        assertEquals(View.GONE, q.findViewById(R.id.expcard).getVisibility());

        q.prefs.edit().clear().commit();
        // The role is spelled as the app matches it, and it shows the card just as admin does.
        BackendServer.reset(s -> s.replace("\"role\": \"user\"", "\"role\": \"EXPENCE\""));
        Dashboard p = login(PRIYA, "priya@123", "358240052222220", Dashboard.class);
        waitFor(() -> p.findViewById(R.id.expcard).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tilesOpenTheirScreensWithHeaderBar() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        waitFor(() -> d.findViewById(R.id.expcard).getVisibility() == View.VISIBLE);
        // Each row holds the tile label, the screen it must open and that screen's header title;
        // the titles do not always match the labels.
        Object[][] tiles = {{"My Attendance", MyAttendance.class, "My Attendance"}, {"Today Shift", TodayShift.class, "Today Shift"},
                {"Holiday Planner", holidayplanner.class, "Holiday Planner"}, {"Daily Diary", Dailydairy.class, "Daily Dairy Report"},
                {"Chat", chat_screen_main.class, "Stay In Touch"}, {"Reimbursement", Reimburse.class, "Reimbursement"},
                {"Expenses", Expenses.class, "Expenses"}, {"Notification", MainActivitynotification.class, "Notification"},
                {"Setting", Setting.class, "Setting"}};
        for (Object[] t : tiles) {
            tile(d, (String) t[0]);
            @SuppressWarnings("unchecked")
            Activity s = next(d, (Class<? extends Activity>) t[1]);
            // Every screen shares the header bar, whose profile icon opens the profile editor and
            // whose back button finishes the screen.
            assertEquals(t[2], text(s, R.id.header_back_head));
            tap(s.findViewById(R.id.rpl_userprofile));
            opensOwnProfile(s);
            assertFalse(s.isFinishing());
            tap(s.findViewById(R.id.rpl_back));
            // The label is the failure message, naming the tile whose back button failed.
            assertTrue((String) t[0], s.isFinishing());
        }
        // The dashboard's own profile button opens the same editor.
        click(d, R.id.userProfile);
        opensOwnProfile(d);
    }

    @Test
    public void screensCloseWhenSessionIsGone() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        // Screens built directly, each given the same date extra for those that read one.
        Class<?>[] screens = {MyAttendance.class, TodayShift.class, holidayplanner.class, applyforleave.class, Dailydairy.class,
                chat_screen_main.class, Reimburse.class, Travelling.class, Lodging.class, Food.class, Miscellaneous.class,
                rem_old_rprt.class, Expenses.class, ExpenceList.class, MonthAttendance.class};
        List<Activity> open = new ArrayList<>();
        open.add(d);
        for (Class<?> c : screens) {
            Intent i = new Intent(app(), c).putExtra("date", "1-2025");
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) c, i).setup().get();
            assertFalse(c.getSimpleName(), a.isFinishing());
            open.add(a);
        }
        // Logging out from one screen clears isLogin in the shared preferences for all of them.
        tap(open.get(1).findViewById(R.id.rpl_logout));
        assertFalse(d.prefs.getBoolean("isLogin", false));
        for (Activity a : open) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
            // Each screen, the dashboard included, rechecks the session on resume and finishes
            // once it is gone.
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void myLocationWithoutFixChecksSettings() throws Exception {
        // With network already off, no provider is enabled.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        ShadowActivity s = shadowOf(d);
        // Login with no provider queues two for-result starts, the location settings action and
        // then one aimed at Dashboard; both are consumed here so that the queue holds only what
        // the tile starts.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, s.getNextStartedActivityForResult().intent.getAction());
        assertEquals(Dashboard.class.getName(), s.getNextStartedActivityForResult().intent.getComponent().getClassName());
        tile(d, "My Location");
        ShadowActivity.IntentForResult again = s.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, again.intent.getAction());
        // This request code routes the results delivered below.
        assertEquals(45, again.requestCode);
        assertEquals(2, LocationHelper.getInstance().settingsStatus);
        // Back from the settings screen with location still off: told, and asked again.
        s.callOnActivityResult(45, Activity.RESULT_CANCELED, null);
        assertEquals("Without Location permission You can't use this application.", toast());
        assertEquals(45, s.getNextStartedActivityForResult().requestCode);
        // Location turned on there: the check passes.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS back on, the next check passes: status 1 and no further settings request.
        s.callOnActivityResult(45, Activity.RESULT_OK, null);
        tile(d, "My Location");
        assertEquals(1, LocationHelper.getInstance().settingsStatus);
        assertNull(s.getNextStartedActivityForResult());
    }
}
