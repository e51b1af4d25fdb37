/*
 * Tests the attendance screens opened from the dashboard tile. The first test starts a shift on
 * the backend before signing in, checks that the current month shows 1 day, and checks that
 * opening it lists today's date, the reported start time, "--" for the end and Present. The second
 * test checks that a month with 0 days opens nothing, that a month without records shows "No
 * Record Found", and that an unreachable backend brings up the "Unable to connect" dialog.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.telvevio.ltcagro.utility.ApiClient;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My attendance (months with their day counts) and month attendance (one row per day), from the dashboard's tile. */
public class AttendanceTest extends AppTest {

    static View row(RecyclerView list, int i) {
        // Lays out the list first so its rows exist before getChildAt.
        layout(list);
        return list.getChildAt(i);
    }

    MyAttendance myAttendance(Dashboard d) throws Exception {
        tile(d, "My Attendance");
        MyAttendance m = next(d, MyAttendance.class);
        // The spinner turning INVISIBLE is taken to mean the network reply has been handled.
        waitFor(() -> m.findViewById(R.id.loadingspinner).getVisibility() == View.INVISIBLE);
        return m;
    }

    @Test
    public void myAttendanceListsMonthsAndOpensTheirDays() throws Exception {
        // The shift is started before login, so the month list already has one day when it loads.
        BackendServer.call("/webServices/startShift.php?uid=101&long=75.8&lati=22.7");
        String reported = ShiftTest.today("101").getString("start");
        MyAttendance m = myAttendance(login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class));
        View month = row(m.attendanceList, 0);
        Calendar c = Calendar.getInstance();
        // The expected label is the MONTHS entry at the zero-based Calendar.MONTH, a hyphen, then
        // the four-digit year.
        assertEquals(ApiClient.MONTHS[c.get(Calendar.MONTH)] + "-" + c.get(Calendar.YEAR), text(month, R.id.firstview));
        assertEquals("1", text(month, R.id.thirdview));

        month.findViewById(R.id.lnr).performClick();
        MonthAttendance days = next(m, MonthAttendance.class);
        waitFor(() -> days.recyclerAdapter != null);
        View day = row(days.attendanceList, 0);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(day, R.id.firstview));
        assertEquals(reported, text(day, R.id.secview));
        assertEquals("--", text(day, R.id.thirdview));
        assertEquals("Present", text(day, R.id.stts));
        assertEquals(1, days.recyclerAdapter.getItemCount());
    }

    @Test
    public void emptyMonthsOpenNothingAndAFailedRequestSaysSo() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        MyAttendance m = myAttendance(d);
        View month = row(m.attendanceList, 0);
        assertEquals("0", text(month, R.id.thirdview));
        month.findViewById(R.id.lnr).performClick();
        // Null means the tap on a 0-day month launched no activity.
        assertNull(shadowOf(m).getNextStartedActivity());

        // Built directly with a month-year extra, because the list offers no such month to tap.
        MonthAttendance none = Robolectric.buildActivity(MonthAttendance.class,
                new Intent(m, MonthAttendance.class).putExtra("date", "1-2020")).setup().get();
        waitFor(() -> none.recyclerAdapter != null);
        assertEquals("No Record Found", text(row(none.attendanceList, 0), R.id.firstview));

        // Once the backend is down, the same tile path must end in the error dialog instead of a
        // list.
        backendDown();
        myAttendance(d);
        assertEquals("Unable to connect", text(ShiftTest.dialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
    }
}
