/*
 * Drives the expense form and the old-expense list against BackendServer, checking both the
 * screens and the JSON from BackendServer.state(), whose "expenses" and "uploads" arrays and the
 * balance read through ravi() record what the app sent. The helpers run in order: openForm logs in
 * and taps the card, fill sets the fields, pick answers the file chooser with a real temp file,
 * and submit confirms the dialog. seed rewrites the data and must run before openForm for login to
 * see it. The balance starts at 5000, so an accepted 1200 expense leaves 3800 and a refused one
 * leaves it unchanged.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Expenses: add one with its receipt, and the old expense list with its dialog. */
public class ExpenseTest extends AppTest {

    /** From the start: login, the dashboard's Expenses card (shown to an admin), the form. */
    Expenses openForm() throws Exception {
        // Login as the admin account; the card appears only after the role check replies.
        final Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        waitFor(() -> d.findViewById(R.id.expcard).getVisibility() == View.VISIBLE);
        tap(d.findViewById(R.id.expcard));
        return next(d, Expenses.class);
    }

    /**
     * Selects the spinner item whose label equals type; with no match the selection stays where it
     * was. The text fields are then typed in order.
     */
    static void fill(Expenses e, String type, String amount, String count, String disc) {
        for (int i = 0; i < e.expenseTypeSpinner.getCount(); i++) {
            if (e.expenseTypeSpinner.getItemAtPosition(i).equals(type)) e.expenseTypeSpinner.setSelection(i);
        }
        type(e, R.id.trvl, amount);
        type(e, R.id.nostrvl, count);
        type(e, R.id.description, disc);
    }

    /** Browse, pick a real file in the chooser, and let uploadFile.php answer. */
    static File pick(final Expenses e, boolean waitDone) throws Exception {
        // The file holds real bytes so that the upload has content to send; it is removed when the
        // JVM exits.
        File f = File.createTempFile("receipt", ".jpg");
        f.deleteOnExit();
        Files.write(f.toPath(), "fuel bill 1200".getBytes(StandardCharsets.UTF_8));
        click(e, R.id.browse);
        // Browse starts a chooser for result with request code 27, and receiveResult answers it as
        // if a file had been chosen.
        ShadowActivity.IntentForResult r = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
        assertEquals(27, r.requestCode);
        shadowOf(e).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // When the backend is down the button ends on Retry instead, so callers pass false and
        // wait for that themselves.
        if (waitDone) waitFor(() -> "Done".equals(e.browseButton.getText().toString()));
        return f;
    }

    /**
     * Register first shows a confirmation dialog; the form is sent only after confirm().
     */
    static void submit(Expenses e) {
        click(e, R.id.registration);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", text(d.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        confirm();
    }

    /** Reloads the stand-in from the seed with {@code extra} added (top-level keys) and Ravi's role replaced. */
    static void seed(String extra, String role) throws Exception {
        // The extra text goes straight after the seed's first opening brace, so a non-empty extra
        // must end with a comma, as the seeded list does.
        BackendServer.reset(s -> s.replaceFirst("\\{", "{" + extra).replace("\"role\": \"admin\"", "\"role\": \"" + role + "\""));
    }

    @Test
    public void addExpenseWithReceipt() throws Exception {
        final Expenses e = openForm();
        // Index 0 is the prompt, and the form rejects it as a type.
        assertEquals("--Select Expenses--", e.expenseTypeSpinner.getItemAtPosition(0));
        assertEquals("Courier Charge", e.expenseTypeSpinner.getItemAtPosition(1));
        assertEquals("labour Charge", e.expenseTypeSpinner.getItemAtPosition(15));
        fill(e, "Petrol", "1200", "2", "Diesel for the tractor");
        ((RadioGroup) e.findViewById(R.id.expenceday)).getChildAt(1).performClick();
        File f = pick(e, true);
        assertEquals(f.getName(), text(e, R.id.fileName));
        // Progress 100 and Done mark a finished upload.
        assertEquals(100, e.browseButton.getProgress());
        submit(e);
        waitFor(e::isFinishing);
        assertEquals("New expense added successfully.", toast());

        JSONObject state = new JSONObject(BackendServer.state());
        JSONObject x = state.getJSONArray("expenses").getJSONObject(0);
        assertEquals("Petrol", x.getString("type"));
        assertEquals("1200", x.getString("amount"));
        assertEquals("2", x.getString("count"));
        assertEquals("Diesel for the tractor", x.getString("disc"));
        assertEquals(java.time.LocalDate.now().minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")), x.getString("date"));
        String stored = state.getJSONArray("uploads").getJSONObject(0).getString("name");
        // The expense refers to the upload by the name the backend stored it under.
        assertEquals(stored, x.getString("file"));
        // 5000 − 1200 = 3800.
        assertEquals(3800, ravi().getLong("balance"));
    }

    @Test
    public void oldExpenseListTotalsRowsAndDialog() throws Exception {
        // Four seeded rows: the total 700 + 249.50 + 400 + 100 = 1449.50 shows as 1450, Approved
        // counts Approved and Auto_Approve (700 + 400 = 1100), Decline shows 249.50 as 250, and
        // Pending adds to the total only; the balance stays 5000.
        seed("\"expenses\": ["
                + "{\"uid\":\"101\",\"type\":\"Petrol\",\"amount\":\"700\",\"count\":\"1\",\"disc\":\"Tractor diesel\",\"date\":\"15-03-2024\",\"location\":\"Indore\",\"status\":\"Approved\",\"passby\":\"Sunil\"},"
                + "{\"uid\":\"101\",\"type\":\"Food\",\"amount\":\"249.50\",\"count\":\"5\",\"disc\":\"Team lunch\",\"date\":\"02-01-2024\",\"location\":\"Dewas\",\"status\":\"Decline\",\"passby\":\"Sunil\"},"
                + "{\"uid\":\"101\",\"type\":\"Wh Rent\",\"amount\":\"400\",\"count\":\"1\",\"disc\":\"Godown rent\",\"date\":\"20-02-2024\",\"location\":\"Indore\",\"status\":\"Auto_Approve\",\"passby\":\"\"},"
                + "{\"uid\":\"101\",\"type\":\"Courier Charge\",\"amount\":\"100\",\"count\":\"2\",\"disc\":\"Samples sent\",\"date\":\"10-03-2024\",\"location\":\"Ujjain\",\"status\":\"Pending\",\"passby\":\"\"}],", "admin");
        Expenses e = openForm();
        click(e, R.id.old_list);
        final ExpenceList l = next(e, ExpenceList.class);
        waitFor(() -> l.recyclerView.getChildCount() == 4);
        assertEquals("Total\n1450", l.totalText.getText().toString());
        assertEquals("Approved\n1100", l.approvedText.getText().toString());
        assertEquals("Decline\n250", l.declinedText.getText().toString());
        assertEquals("Balance\n5000", l.balanceText.getText().toString());
        // Rows come out in ascending date order, not in seed order.
        String[] dates = {"02-01-2024", "20-02-2024", "10-03-2024", "15-03-2024"};
        for (int i = 0; i < 4; i++) {
            assertEquals(dates[i], text(l.recyclerView.getChildAt(i), R.id.date));
        }
        View row = l.recyclerView.getChildAt(1);
        // Row 1 is the 20-02-2024 rent entry.
        assertEquals("Indore 400 Auto_Approve", text(row, R.id.location) + " " + text(row, R.id.money) + " " + text(row, R.id.status));

        tap(l.recyclerView.getChildAt(0));
        // The detail dialog loads from a reply, so the wait is for a dialog that holds its amount
        // view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.Total_money) != null);
        View dlg = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Dewas 250 Decline", text(dlg, R.id.location_head) + " " + text(dlg, R.id.Total_money) + " " + text(dlg, R.id.status));
        // The ids don't match their contents: trvl holds the type, nostrvl the raw amount, lodging
        // the count and uname the uid; the header above shows the rounded 250.
        assertEquals("Food 249.50 5 Team lunch 02-01-2024 101 Sunil", text(dlg, R.id.trvl) + " " + text(dlg, R.id.nostrvl) + " "
                + text(dlg, R.id.lodging) + " " + text(dlg, R.id.description) + " " + text(dlg, R.id.date) + " " + text(dlg, R.id.uname) + " " + text(dlg, R.id.passby));

        BackendServer.call("/__break?name=getoldexpense.php&code=200&body=Database+Error"); // an answer that is no list
        click(e, R.id.old_list);
        final ExpenceList bad = next(e, ExpenceList.class);
        // After the bad reply the spinner still hides, and the list stays empty without crashing.
        waitFor(() -> bad.findViewById(R.id.loadingspinner).getVisibility() == View.INVISIBLE);
        assertEquals(0, bad.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void formChecksAndBackendReplies() throws Exception {
        final Expenses e = openForm();
        // Each row breaks one rule: a prompt type, too short a description ("Lunch" fails where
        // "Lunch for the team" passes), an empty amount, an empty count.
        String[][] bad = {{"--Select Expenses--", "100", "1", "Courier to depot"}, {"Food", "100", "1", "Lunch"},
                {"Food", "", "1", "Lunch for the team"}, {"Food", "100", "", "Lunch for the team"}};
        for (String[] b : bad) {
            fill(e, b[0], b[1], b[2], b[3]);
            click(e, R.id.registration);
            assertEquals("Please fill expense and description.", toast());
        }
        Dialog none = ShadowDialog.getLatestDialog();
        // A rejected form never reaches the confirmation dialog.
        assertTrue(none == null || !none.isShowing());

        pick(e, true);
        // Cancelling a finished upload resets the name and hides the cancel control.
        tap(e.cancelLayout);
        assertEquals("No File", text(e, R.id.fileName));
        assertEquals(View.GONE, e.cancelLayout.getVisibility());
        click(e, R.id.browse); // a picked file that is gone by now
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(e.getCacheDir(), "gone.jpg"))));
        assertEquals("Sorry, Please Try with 'Storage (Recommend)'.", toast());
        assertEquals("No File", text(e, R.id.fileName));
        // A missing file gives a toast and uploads nothing, so only the first pick is stored.
        assertEquals(1, new JSONObject(BackendServer.state()).getJSONArray("uploads").length());

        // Zero passes the form check but is refused by the backend, which re-enables the button at
        // progress −1.
        fill(e, "Food", "0", "1", "Lunch for the team");
        submit(e);
        waitFor(() -> e.registrationButton.isEnabled() && e.registrationButton.getProgress() == -1);
        assertEquals("Something went wrong, Please try after some time or check internet connection", toast());

        // 6000 is above the 5000 balance: toast, button enabled, screen kept open.
        fill(e, "Food", "6000", "1", "Lunch for the team");
        submit(e);
        waitFor(() -> "Sorry, Your location balance is low.".equals(toast()));
        assertTrue(e.registrationButton.isEnabled());
        assertFalse(e.isFinishing());

        // Reseeding with role user refuses the next submit; the screen closes, nothing is stored
        // and the balance stays 5000.
        seed("", "user");
        fill(e, "Food", "300", "1", "Lunch for the team");
        submit(e);
        waitFor(e::isFinishing);
        assertEquals("You haven't permission for access this area.", toast());
        assertEquals(0, new JSONObject(BackendServer.state()).getJSONArray("expenses").length());
        assertEquals(5000, ravi().getLong("balance"));
    }

    @Test
    public void withoutBackendUploadRetriesSubmitFailsAndListShowsNoNetwork() throws Exception {
        final Expenses e = openForm();
        // Taken down after the form is open, so only the upload, the submit and the list fail.
        backendDown();
        pick(e, false);
        waitFor(() -> "Retry".equals(e.browseButton.getText().toString()));
        assertEquals("No File", text(e, R.id.fileName));
        assertTrue(e.browseButton.isEnabled());

        fill(e, "Petrol", "500", "1", "Diesel for the tractor");
        submit(e);
        waitFor(() -> e.registrationButton.getProgress() == -1);
        assertEquals("Something went wrong, Please try after some time or check internet connection", toast());
        assertFalse(e.isFinishing());

        click(e, R.id.old_list);
        final ExpenceList l = next(e, ExpenceList.class);
        waitFor(() -> l.findViewById(R.id.loadingspinner).getVisibility() == View.INVISIBLE);
        // The list reports the failure in a dialog rather than a toast.
        assertEquals("Unable to connect", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
    }
}
