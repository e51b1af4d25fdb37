/*
 * Exercises the four reimbursement claim forms and the old-report screen against the backend
 * process. claim drives one complete form: it fills the text fields found by walking the scroll
 * view, sets the date through its picker, uploads a receipt through pick, submits, and then checks
 * the claim and upload records the backend holds. The other tests cover the refusal paths (empty
 * fields, non-local files, an unknown employee, an upload still in flight, a backend that is down)
 * and the report's totals, ordering and detail dialog. backend pauses and resumes the server
 * process with signals to hold an upload mid-transfer.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import in.telvevio.ltcagro.adapters.ReimbursementDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reimbursement: the four claim forms with their receipt upload, the old report. */
public class ReimbursementTest extends AppTest {
    /**
     * BUTTONS and SCREENS are parallel: index i opens the screen at index i, and i + 1 is the
     * rem_type the backend stores.
     */
    static final int[] BUTTONS = {R.id.travelling, R.id.loadging, R.id.food, R.id.misc};
    static final Class<?>[] SCREENS = {Travelling.class, Lodging.class, Food.class, Miscellaneous.class};
    /**
     * The toast shown whenever submitting fails, whether the server refuses or cannot be reached.
     */
    static final String FAILED = "Something went wrong, Please try after some time or check internet connection";

    @Test
    public void travellingClaim() throws Exception {
        // The values fill the form's text fields in layout order, skipping the date field.
        claim(0, "Indore", "Bhopal", "Bus", "450", "Client visit");
    }

    @Test
    public void lodgingClaim() throws Exception {
        claim(1, "Bhopal", "2", "800", "1600", "Hotel");
    }

    @Test
    public void foodClaim() throws Exception {
        claim(2, "Ujjain", "320", "Lunch");
    }

    @Test
    public void miscellaneousClaim() throws Exception {
        claim(3, "Courier", "150", "Samples");
    }

    /** Opens form {@code form}, fills it (the date by its picker), uploads a receipt and submits. */
    void claim(int form, String... values) throws Exception {
        Reimburse r = reimburse();
        click(r, BUTTONS[form]);
        Activity f = next(r, SCREENS[form].asSubclass(Activity.class));
        List<String> column = new ArrayList<>();
        int v = 0;
        for (EditText e : fields(f)) {
            // The date field takes the picker's date instead of a value, so column matches the
            // full layout order the server receives.
            column.add(e.getId() == R.id.dob ? "15-01-2024" : values[v++]);
            // The date field is left empty here because only the picker may set it.
            if (e.getId() != R.id.dob) e.setText(column.get(column.size() - 1));
        }
        click(f, R.id.dob);
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long max = picker.getDatePicker().getMaxDate(), now = System.currentTimeMillis();
        // The picker's maximum must lie within the last 24 hours up to now, which blocks future
        // dates.
        assertTrue("no future dates", max <= now && max > now - 86400000L);
        // Months are zero-based, so 0 is January.
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15-01-2024", text(f, R.id.dob));

        TextView browse = (TextView) f.findViewById(R.id.browse);
        List<String> shown = new ArrayList<>();
        // The watcher records every label the browse button shows, so the percentage steps can be
        // checked after it reaches Done.
        browse.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { shown.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        File receipt = receipt();
        pick(f, Uri.fromFile(receipt));
        waitFor(() -> "Done".equals(browse.getText().toString()));
        // At least one label from 1% to 99% must appear: a non-zero digit, then at most one more
        // digit, then a percent sign.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("[1-9]\\d?%")));
        assertEquals(receipt.getName(), text(f, R.id.fileName));
        click(f, R.id.registration);
        waitFor(f::isFinishing);

        JSONObject state = new JSONObject(BackendServer.state());
        JSONObject c = state.getJSONArray("claims").getJSONObject(0);
        assertEquals("101", c.getString("uid"));
        assertEquals(String.valueOf(form + 1), c.getString("rem_type"));
        // The server receives the field values, date included, joined with `~ in layout order.
        assertEquals(String.join("`~", column), c.getString("column"));
        // The claim's file names the stored upload, which ties the two records together.
        assertEquals(state.getJSONArray("uploads").getJSONObject(0).getString("name"), c.getString("file"));
    }

    @Test
    public void oldReportListsOwnClaimsOldestFirstAndOpensTheirDialog() throws Exception {
        // The seed's closing brace is cut off and a claims array appended; single quotes become
        // double quotes only after the string is built.
        BackendServer.reset(seed -> seed.substring(0, seed.lastIndexOf('}')) + (", 'claims': ["
                + "{'uid':'101','type':'2','cdate':'10-02-2024','status':'Approved','amount':'1600','col1':'Bhopal','col2':'2','col3':'800','col4':'1600','col5':'08-02-2024','col6':'Hotel'},"
                + "{'uid':'102','type':'3','cdate':'01-01-2024','status':'Pending','amount':'99'},"
                + "{'uid':'101','type':'4','cdate':'20-12-2023','status':'Decline','amount':'150'},"
                + "{'uid':'101','type':'1','cdate':'05-01-2024','status':'Pending','amount':'450'}]}").replace('\'', '"'));

        Reimburse r = reimburse();
        click(r, R.id.oldreport);
        rem_old_rprt report = next(r, rem_old_rprt.class);
        RecyclerView list = (RecyclerView) report.findViewById(R.id.reportList);
        waitFor(() -> list.getAdapter() != null);
        // Only the signed-in employee's claims count: 1600 + 150 + 450 = 2200, while the other
        // employee's 99 is left out.
        assertEquals("Total\n2200", text(report, R.id.total));
        assertEquals("Approved\n1600", text(report, R.id.approve));
        assertEquals("Decline\n150", text(report, R.id.decline));
        // Layout is needed before the RecyclerView creates its child rows.
        layout(list);
        assertEquals(3, list.getChildCount());
        // Rows are numbered from 1 and sorted by claim date, oldest first; types 4, 1 and 2 show
        // as Miscellaneous, Travelling and Lodging.
        String[][] rows = {{"1", "20-12-2023", "Miscellaneous", "Decline"}, {"2", "05-01-2024", "Travelling", "Pending"},
                {"3", "10-02-2024", "Lodging", "Approved"}};
        int[] ids = {R.id.howmuch, R.id.Datefrom, R.id.why, R.id.status};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                assertEquals(rows[i][j], text(list.getChildAt(i), ids[j]));
            }
        }

        tap(list.getChildAt(2));
        idle();
        // Tapping a row opens a ReimbursementDialog as the only fragment of the report.
        View dialog = ((ReimbursementDialog) report.getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals("Lodging", text(dialog, R.id.typename));
        int[] hints = {R.id.col1p, R.id.col2p, R.id.col3p, R.id.col4p, R.id.col5p, R.id.col6p};
        int[] cols = {R.id.col1, R.id.col2, R.id.col3, R.id.col4, R.id.col5, R.id.col6};
        // For a lodging claim the six labels and col1 to col6 of the record appear in this order.
        String[][] expected = {{"Location", "No. of Days", "Per Day", "Total", "Date", "Remarks"}, {"Bhopal", "2", "800", "1600", "08-02-2024", "Hotel"}};
        for (int i = 0; i < 6; i++) {
            FloatLabeledEditText field = (FloatLabeledEditText) dialog.findViewById(hints[i]);
            assertEquals(View.VISIBLE, field.getVisibility());
            assertEquals(expected[0][i], field.getEditText().getHint().toString());
            assertEquals(expected[1][i], text(dialog, cols[i]));
        }

        // An answer that is not a list yields an empty report instead of an error.
        BackendServer.call("/__break?name=getoldrembersment.php&code=200&body=Database+Error"); // an answer that is no list
        click(r, R.id.oldreport);
        rem_old_rprt bad = next(r, rem_old_rprt.class);
        RecyclerView empty = (RecyclerView) bad.findViewById(R.id.reportList);
        waitFor(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getItemCount());
    }

    @Test
    public void formsRefuseEmptyFieldsNonLocalPicksAndRejectedClaims() throws Exception {
        Reimburse r = reimburse();
        Activity f = null;
        for (int i = 0; i < 4; i++) {
            click(r, BUTTONS[i]);
            f = next(r, SCREENS[i].asSubclass(Activity.class));
            List<EditText> fields = fields(f);
            // The first field stays empty so every form is refused; it is filled at the end of
            // each pass, leaving the last form complete for the later submit.
            for (EditText e : fields.subList(1, fields.size())) {
                e.setText("7");
            }
            // Resetting ensures the toast read next is the one from this click.
            ShadowToast.reset();
            click(f, R.id.registration);
            assertEquals("Error!.. Please fill all values", toast());
            pick(f, Uri.parse("https://drive.example/bill.pdf"));
            assertEquals("Sorry, Please Try with 'Storage (Recommend)'.", toast());
            // A web Uri is refused and the file name stays "No File".
            assertEquals("No File", text(f, R.id.fileName));
            fields.get(0).setText("Stationery");
        }
        // an answer other than ~success` (here: no such employee) leaves the form open with the error toast
        app().getSharedPreferences("LtcAgro", 0).edit().putString("uid", "999").commit();
        // f is the last, now complete form, so only the unknown employee makes the server refuse
        // it.
        click(f, R.id.registration);
        waitFor(() -> FAILED.equals(toast()));
        assertFalse(f.isFinishing());
    }

    @Test
    public void submitWaitsWhileUploadingAndCancelStopsTheUpload() throws Exception {
        Reimburse r = reimburse();
        click(r, R.id.loadging);
        Lodging f = next(r, Lodging.class);
        // STOP freezes the server so the upload stays in flight; the finally block always sends
        // CONT, since a frozen server would stall the tests that follow.
        backend("STOP");
        try {
            pick(f, Uri.fromFile(receipt()));
            // A label ending in % means the upload has started reporting progress.
            waitFor(() -> f.browseButton.getText().toString().endsWith("%"));
            assertEquals(View.VISIBLE, f.cancelLayout.getVisibility());
            click(f, R.id.registration);
            assertEquals("File uploading is in progress, Please Wait.", toast());
            tap(f.cancelLayout);
        } finally {
            backend("CONT");
        }
        // After resuming, the pause lets any late answer to the held request arrive, so the checks
        // prove the cancel discarded it.
        Thread.sleep(1000);
        idle();
        assertEquals("No File", text(f, R.id.fileName));
        assertEquals("No File", f.selectedFile);
        assertNotEquals("Done", f.browseButton.getText().toString());
        // Cancelling resets progress to 0, re-enables browsing and hides the cancel control.
        assertEquals(0, f.browseButton.getProgress());
        assertTrue(f.browseButton.isEnabled());
        assertEquals(View.GONE, f.cancelLayout.getVisibility());
    }

    @Test
    public void withoutBackendUploadOffersRetrySubmitFailsAndReportShowsNoNetwork() throws Exception {
        Reimburse r = reimburse();
        backendDown();
        click(r, R.id.oldreport);
        next(r, rem_old_rprt.class);
        // With the backend down, the report shows a SweetAlert dialog titled "Unable to connect".
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unable to connect", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));

        click(r, R.id.food);
        Food f = next(r, Food.class);
        pick(f, Uri.fromFile(receipt()));
        // A failed upload turns the button into Retry and records no file.
        waitFor(() -> "Retry".equals(f.browseButton.getText().toString()));
        assertEquals("No File", text(f, R.id.fileName));
        assertEquals(View.GONE, f.cancelLayout.getVisibility());
        assertTrue(f.browseButton.isEnabled());
        // Every field is filled so that only the unreachable backend makes the submit fail.
        for (EditText e : fields(f)) {
            e.setText("5");
        }
        click(f, R.id.registration);
        waitFor(() -> FAILED.equals(toast()));
        assertFalse(f.isFinishing());
    }

    Reimburse reimburse() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        return next(tile(d, "Reimbursement"), Reimburse.class);
    }

    /** Browse, then the file chooser answers with {@code uri}. */
    static void pick(Activity f, Uri uri) {
        click(f, R.id.browse);
        ShadowActivity.IntentForResult asked = shadowOf(f).getNextStartedActivityForResult();
        // Browse launches a chooser that wraps a GET_CONTENT intent in EXTRA_INTENT; the result is
        // delivered against the chooser intent itself.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) asked.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(f).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static File receipt() throws IOException {
        File f = File.createTempFile("receipt", ".jpg");
        f.deleteOnExit();
        // 64 KiB of zero bytes give the upload enough data to report intermediate percentages.
        Files.write(f.toPath(), new byte[64 * 1024]);
        return f;
    }

    /** Sends a signal (STOP, CONT) to the backend stand-in's process, to hold a request in flight. */
    static void backend(String signal) throws Exception {
        int n = 0;
        // All descendant processes are checked, and the one whose command line contains
        // Backend.java gets the signal; kill must exit 0 and exactly one process must match.
        for (ProcessHandle h : (Iterable<ProcessHandle>) ProcessHandle.current().descendants()::iterator) {
            if (h.info().commandLine().orElse("").contains("Backend.java")) {
                n++;
                assertEquals(0, new ProcessBuilder("kill", "-" + signal, String.valueOf(h.pid())).start().waitFor());
            }
        }
        assertEquals(1, n);
    }

    static List<EditText> fields(Activity a) {
        List<EditText> out = new ArrayList<>();
        // Only EditTexts inside the scroll view are collected, in layout order, so claim's values
        // line up with the fields.
        collect(a.findViewById(R.id.scrollView), out);
        return out;
    }

    static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        }
        // The walk is depth-first, each view before its children, which keeps the on-screen order
        // of the fields.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
