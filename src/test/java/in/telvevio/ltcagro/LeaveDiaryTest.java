/*
 * Covers the holiday planner, the leave form and the daily diary, each opened from a dashboard
 * tile. Earlier leaves or diary entries are put in place by calling the backend endpoints directly
 * with BackendServer.call before the screen acts, so duplicate and ordering cases need no UI
 * steps. Dates are dd-MM-yyyy strings from weekday(), which never lands on a Sunday, so they never
 * collide with the planner's Sunday rows. The helpers read adapter rows off screen, drive the date
 * picker and read the newest dialog; results are checked on screen and in BackendServer.state().
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import in.telvevio.ltcagro.adapters.HolidayViewHolder;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Holiday planner (getleave.php over https), apply for leave, daily diary: from the dashboard's tiles. */
public class LeaveDiaryTest extends AppTest {
    /**
     * The same pattern as the app's date fields and the backend's stored dates.
     */
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    @Test
    public void plannerListsSundaysAndLeavesInDateOrder() throws Exception {
        // The leaves are seeded in reverse date order, so the listing has to sort them.
        String late = weekday(10), early = weekday(1);
        BackendServer.call("/webServices/applyforleave.php?uid=101&rsn=Personal&type=LWP&disc=x&dfrom=" + late + "&dto=" + late);
        // The earlier leave spans three days, e.g. from day 1 through day 3.
        BackendServer.call("/webServices/applyforleave.php?uid=101&rsn=Sick&type=Earned&disc=x&dfrom=" + early + "&dto="
                + LocalDate.parse(early, DMY).plusDays(2).format(DMY));
        holidayplanner p = planner(tile(login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class), "Holiday Planner"));
        LocalDate prev = LocalDate.MIN;
        int leaves = 0;
        for (int i = 0; i < p.holidayList.getAdapter().getItemCount(); i++) {
            String[] row = row(p.holidayList, i);
            LocalDate d = LocalDate.parse(row[0], DMY);
            // Rows must not go backwards, and none may lie before today.
            assertTrue(row[0], !d.isBefore(prev) && !d.isBefore(LocalDate.now()));
            prev = d;
            if (row[0].equals(early)) { assertEquals("Sick|3|Pending", row[1] + "|" + row[2] + "|" + row[3]); leaves++; }
            else if (row[0].equals(late)) { assertEquals("Personal|1|Pending", row[1] + "|" + row[2] + "|" + row[3]); leaves++; }
            else assertEquals(row[0], DayOfWeek.SUNDAY + "|Sunday|1|Confirm", d.getDayOfWeek() + "|" + row[1] + "|" + row[2] + "|" + row[3]);
        }
        // Each leave appears once, under its start date, however many days it spans.
        assertEquals(2, leaves);
        click(p, R.id.applyforleave);
        next(p, applyforleave.class);
    }

    @Test
    public void applyForLeaveIsStoredAndListed() throws Exception {
        Dashboard dash = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        holidayplanner p = planner(tile(dash, "Holiday Planner"));
        click(p, R.id.applyforleave);
        applyforleave f = next(p, applyforleave.class);
        // The count is inclusive: from plus two days gives 3.
        String from = weekday(2), to = LocalDate.parse(from, DMY).plusDays(2).format(DMY);
        pick(f.dateFrom, from);
        pick(f.dateTo, to);
        assertEquals("3", f.totalDays.getText().toString());
        // The default colour means 3 days fit within the leave balance.
        assertEquals(f.getResources().getColor(R.color.common_signin_btn_light_text_default), f.leaveBalance.getCurrentTextColor());
        fill(f, "Fever");
        f.applyButton.performClick();
        confirm();
        waitFor(() -> "Application Submitted Successfully.".equals(dialogText(cn.pedant.SweetAlert.R.id.content_text)));
        confirm();
        assertTrue(f.isFinishing());
        // The stored record must hold these fields in this order, with status Pending.
        assertTrue(BackendServer.state(), BackendServer.state().contains("{\"uid\":\"101\",\"dfrom\":\"" + from + "\",\"dto\":\"" + to
                + "\",\"rsn\":\"Sick\",\"type\":\"Earned\",\"disc\":\"Fever\",\"status\":\"Pending\""));
        holidayplanner again = planner(tile(dash, "Holiday Planner"));
        assertTrue(again.holidayDates.contains(from));
        // holidayDates lines up with the adapter positions, so its index selects the row.
        assertEquals("Sick", row(again.holidayList, again.holidayDates.indexOf(from))[1]);
    }

    @Test
    public void leaveFormRules() throws Exception {
        holidayplanner p = planner(tile(login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class), "Holiday Planner"));
        click(p, R.id.applyforleave);
        applyforleave f = next(p, applyforleave.class);
        f.applyButton.performClick();
        confirm();
        // An empty form is rejected only after the confirmation.
        assertEquals("Please Fill All Values", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        ShadowDialog.getLatestDialog().dismiss();
        // no past dates: the picker starts at today
        f.dateFrom.performClick();
        idle();
        long min = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        // The picker's minimum date, taken in the system zone, must be today.
        assertEquals(LocalDate.now(), java.time.Instant.ofEpochMilli(min).atZone(ZoneId.systemDefault()).toLocalDate());
        ShadowDialog.getLatestDialog().dismiss();
        String from = weekday(5);
        pick(f.dateFrom, from);
        // weekday(1) is at most two days ahead and weekday(5) at least five, so the end falls
        // before the start.
        pick(f.dateTo, weekday(1));
        assertEquals("Selected Date Is Invalid", toast());
        // An invalid range clears the day count.
        assertEquals("", f.totalDays.getText().toString());
        pick(f.dateTo, LocalDate.parse(from, DMY).plusDays(12).format(DMY)); // 13 days, balance 12
        assertEquals("13", f.totalDays.getText().toString());
        // Red shows that 13 days exceed the balance of 12; the form still goes on to the next
        // checks.
        assertEquals(f.getResources().getColor(R.color.red_error), f.leaveBalance.getCurrentTextColor());
        f.description.setText("Trip"); // reason and type left at their prompts
        f.applyButton.performClick();
        confirm();
        assertEquals("Please Fill All Values", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        ShadowDialog.getLatestDialog().dismiss();
        // A leave on the start date, stored behind the form's back, makes the submit below a
        // duplicate.
        BackendServer.call("/webServices/applyforleave.php?uid=101&rsn=Sick&type=Earned&disc=x&dfrom=" + from + "&dto=" + from);
        fill(f, "Trip");
        f.applyButton.performClick();
        confirm();
        waitFor(() -> "Leave Already Applied For These Dates".equals(toast()));
        // A duplicate leaves the form open.
        assertTrue(!f.isFinishing());
    }

    @Test
    public void dailyDiaryIsStoredAndClosesTheScreen() throws Exception {
        Dashboard dash = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        Dailydairy d = next(tile(dash, "Daily Diary"), Dailydairy.class);
        d.diaryField.setText("Visited three farms");
        d.submitButton.performClick();
        confirm();
        waitFor(() -> "Dairy Submitted Successfully.".equals(dialogText(cn.pedant.SweetAlert.R.id.content_text)));
        confirm();
        assertTrue(d.isFinishing());
        // One entry per day, keyed by today's ISO date and holding the dd-MM-yyyy date and the
        // text.
        assertTrue(BackendServer.state().contains("\"" + LocalDate.now() + "\":{\"date\":\"" + LocalDate.now().format(DMY)
                + "\",\"dairy\":\"Visited three farms\"}"));
    }

    @Test
    public void diaryEmptyAndSecondSameDay() throws Exception {
        Dashboard dash = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        Dailydairy d = next(tile(dash, "Daily Diary"), Dailydairy.class);
        d.submitButton.performClick();
        confirm();
        assertEquals("Please Fill Your Dairy", dialogText(cn.pedant.SweetAlert.R.id.content_text));
        // The first entry is stored directly, so the submit below lands on an existing day.
        BackendServer.call("/webServices/daily_dairy.php?uid=101&dairy=first");
        ShadowDialog.getLatestDialog().dismiss();
        d.diaryField.setText("second");
        d.submitButton.performClick();
        confirm();
        waitFor(() -> "Sorry,Your Dairy Is Already Submitted.".equals(dialogText(cn.pedant.SweetAlert.R.id.content_text)));
        confirm();
        assertTrue(d.isFinishing());
        // The earlier entry is kept and the second text is dropped.
        assertTrue(BackendServer.state().contains("\"dairy\":\"first\""));
    }

    @Test
    public void diaryServerErrorIsShownAndTheScreenStays() throws Exception {
        Dashboard dash = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        Dailydairy d = next(tile(dash, "Daily Diary"), Dailydairy.class);
        // The break is set after the screen has opened, so only the submit fails.
        BackendServer.call("/__break?name=daily_dairy.php");
        d.diaryField.setText("Visited three farms");
        d.submitButton.performClick();
        confirm();
        waitFor(() -> "Internal Server Error".equals(toast()));
        // Progress −1 is the button's error state.
        assertEquals(-1, d.submitButton.getProgress());
        assertTrue(!d.isFinishing());
    }

    @Test
    public void noBackendGivesPlannerToastAndDiaryDialog() throws Exception {
        Dashboard dash = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        // Taken down after login, so the dashboard itself loaded.
        backendDown();
        holidayplanner p = next(tile(dash, "Holiday Planner"), holidayplanner.class);
        waitFor(() -> "Error!!!, Check Internet Connection or Try After Some Time".equals(toast()));
        Dailydairy d = next(tile(dash, "Daily Diary"), Dailydairy.class);
        d.diaryField.setText("offline");
        d.submitButton.performClick();
        confirm();
        waitFor(() -> "Unable to connect".equals(dialogText(cn.pedant.SweetAlert.R.id.title_text)));
        // Without a reply the planner never gets an adapter.
        assertTrue(p.holidayList.getAdapter() == null);
    }

    /** A date from today plus n days on, not a Sunday. */
    static String weekday(int n) {
        // A Sunday moves to Monday, so the result is n or n + 1 days ahead.
        LocalDate d = LocalDate.now().plusDays(n);
        return (d.getDayOfWeek() == DayOfWeek.SUNDAY ? d.plusDays(1) : d).format(DMY);
    }

    holidayplanner planner(Activity dash) throws Exception {
        final holidayplanner p = next(dash, holidayplanner.class);
        // The adapter is set only once the reply arrives, so rows can be read after this returns.
        waitFor(() -> p.holidayList.getAdapter() != null);
        return p;
    }

    /** The row the planner's adapter makes for position i: date, reason, days, status. */
    @SuppressWarnings("unchecked")
    static String[] row(RecyclerView list, int i) {
        // Creates and binds a holder for any position, unlike getChildAt, which sees only the rows
        // laid out on screen.
        RecyclerView.Adapter<HolidayViewHolder> a = list.getAdapter();
        HolidayViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return new String[]{h.dateFrom.getText().toString(), h.reason.getText().toString(), h.days.getText().toString(), h.status.getText().toString()};
    }

    static void pick(EditText field, String dmy) {
        LocalDate d = LocalDate.parse(dmy, DMY);
        field.performClick();
        // Idle lets the click's dialog show before it is fetched.
        idle();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, hence the −1.
        dlg.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The field must echo the chosen date in dd-MM-yyyy form.
        assertEquals(dmy, field.getText().toString());
    }

    static void fill(applyforleave f, String text) {
        // Index 1 of each spinner is the first real option past the prompt; the stored record
        // shows these as Sick and Earned.
        f.reasonSpinner.setSelection(1);
        f.leaveTypeSpinner.setSelection(1);
        f.description.setText(text);
    }

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null while no dialog is showing, so waitFor keeps polling until one appears.
        return d == null || !d.isShowing() ? null : text(d.getWindow().getDecorView(), id);
    }
}
