/*
 * Follows the sign-in screens under Robolectric against the server. The welcome activity looks up
 * the email by IMEI, and signIn fills the form and waits for the snackbar text. Other tests follow
 * the app through registration, forgotten password, the forced password change and logout. Each
 * outcome is checked through the "LtcAgro" shared preferences, the started activities, toasts and
 * SweetAlert dialogs, and the server's JSON state. Services are broken through BackendServer.call
 * and restored with reset to reach the error paths.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import in.telvevio.ltcagro.recivernservice.MyAlarmService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in jobs: email lookup, shortcut prompt, login and its branches, registration, forgot and change password, logout. */
public class SignInTest extends AppTest {
    /**
     * A second account, used only by the password-change test, and an IMEI that the tests expect
     * to match no employee.
     */
    static final String AMIT = "amit.verma@ltcagro.example", AMIT_IMEI = "358240053333330", NEW_IMEI = "359999999999990";

    SharedPreferences prefs() {
        // The same preferences file the app writes; mode 0 is MODE_PRIVATE.
        return app().getSharedPreferences("LtcAgro", 0);
    }

    static String snack(Activity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // Scans the content view's children starting from the last one added, so the newest
        // snackbar's text wins; gives null when none is showing.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView t = (TextView) content.getChildAt(i).findViewById(android.support.design.R.id.snackbar_text);
            if (t != null) return t.getText().toString();
        }
        return null;
    }

    static void signIn(welcome w, String email, String pass, String expected) throws Exception {
        w.emailField.setText(email);
        w.passField.setText(pass);
        // Gives the activity a focused view during the click, as there would be after typing in
        // the password field.
        shadowOf(w).setCurrentFocus(w.passField);
        w.signInButton.performClick();
        try {
            waitFor(() -> expected.equals(snack(w)));
        } catch (AssertionError e) {
            assertEquals(expected, snack(w));
        }
    }

    static SweetAlertDialog sweet() {
        // Throws ClassCastException if the latest dialog is some other kind.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void started(Activity from, Class<?> type) {
        // Consumes the next recorded activity start, so two calls in a row check two different
        // starts.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
    }

    @Test
    public void unknownImeiLeavesEmailOpenAndRefusedPermissionCloses() throws Exception {
        welcome u = start(NEW_IMEI);
        // When no employee matches the IMEI, the lookup leaves the email empty and editable for
        // the user to type.
        waitFor(() -> u.emailFetched);
        assertEquals("", u.emailField.getText().toString());
        assertTrue(u.emailField.isEnabled());
        // Denied before the next welcome starts, so that welcome has to request READ_PHONE_STATE.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        welcome r = Robolectric.buildActivity(welcome.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(r).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        // The denial is passed to onRequestPermissionsResult directly, with the same request code
        // 5 the activity asked with.
        r.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("We are unable to find your IMEI.", toast());
        assertTrue(r.isFinishing());
    }

    @Test
    public void shortcutPromptOnFirstStart() throws Exception {
        start(RAVI_IMEI);
        // Clearing the preferences removes create_shorcut, which makes the next welcome ask again.
        prefs().edit().clear().commit();
        Robolectric.buildActivity(welcome.class).setup();
        SweetAlertDialog d = sweet();
        assertEquals("Create Shortcut", d.getTitleText());
        confirm();
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The shortcut request is the most recent broadcast.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Field App", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(welcome.class.getName(), ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        // The same dialog turns into a success message; no new dialog opens.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, d.getAlerType());
        assertEquals("Shortcut add to home screen successfully", d.getContentText());
        assertTrue(prefs().getBoolean("create_shorcut", false));
        // With the flag now set, a fresh welcome opens no dialog, so the latest one is still d.
        Robolectric.buildActivity(welcome.class).setup();
        assertEquals(d, sweet());
        // "No" is remembered too.
        prefs().edit().clear().commit();
        Robolectric.buildActivity(welcome.class).setup();
        SweetAlertDialog no = sweet();
        // Pressing No also sets create_shorcut, so the prompt appears only once, whichever answer
        // is given.
        no.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        waitFor(() -> !no.isShowing());
        assertTrue(prefs().getBoolean("create_shorcut", false));
    }

    @Test
    public void loginGreetsOnDashboardAndNextStartGoesStraightThere() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        assertEquals("Hello Ravi", d.usernameText.getText().toString());
        // The uid the server returned on login is kept in the preferences.
        assertEquals("101", prefs().getString("uid", ""));
        welcome again = Robolectric.buildActivity(welcome.class).setup().get();
        // A start while logged in skips the form: welcome finishes and opens Dashboard at once.
        assertTrue(again.isFinishing());
        started(again, Dashboard.class);
    }

    @Test
    public void loginBranches() throws Exception {
        welcome w = start(NEW_IMEI);
        // Tapped before the lookup has answered.
        Robolectric.buildActivity(welcome.class).create().get().signInButton.performClick();
        assertEquals("Please first click on 'Get Email Address'", toast());
        waitFor(() -> w.emailFetched);
        // An empty password and a malformed email are refused by the app before any request is
        // made.
        signIn(w, RAVI, "", "Please Enter All Values.");
        signIn(w, "ravi.kumar@", RAVI_PASS, "Please Enter Valid Mail Address.");
        // The server answers ~fail` for a wrong password and wrong_imei when the device IMEI
        // differs from the employee's; each answer gets its own snackbar text.
        signIn(w, RAVI, "ravi@124", "Invalid Email Or Password");
        signIn(w, RAVI, RAVI_PASS, "Invalid IMEI, Please Contact To Your Senior.");
        // After every refusal the form stays usable, and nothing is opened or stored.
        assertTrue(w.signInButton.isEnabled() && w.emailField.isEnabled());
        assertNull(shadowOf(w).getNextStartedActivity());
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void serverErrorsAndRefusalsLeaveEachFormOpen() throws Exception {
        // Each named service answers 500 Internal Server Error until BackendServer.reset().
        for (String service : new String[]{"getEmail.php", "loginUser.php", "addnewuser.php", "forgotpassword.php"}) {
            BackendServer.call("/__break?name=" + service);
        }
        welcome w = start(RAVI_IMEI);
        waitFor(() -> w.emailFetched);
        // A failed lookup still leaves the email field editable.
        assertTrue(w.emailField.isEnabled());
        signIn(w, RAVI, RAVI_PASS, "Internal Server Error");
        assertFalse(prefs().getBoolean("isLogin", false));

        click(w, R.id.registration);
        registration r = next(w, registration.class);
        // ids and values are paired by index.
        int[] ids = {R.id.fname, R.id.lname, R.id.email, R.id.mobile, R.id.location, R.id.address};
        String[] values = {"Neha", "Singh", "neha.singh@ltcagro.example", "9823456789", "Dewas", "3 AB Road, Dewas"};
        for (int i = 0; i < ids.length; i++) {
            type(r, ids[i], values[i]);
        }
        // The date of birth is set on the field directly, skipping the picker.
        r.dobField.setText("03-07-1994");
        ((RadioButton) r.findViewById(R.id.female)).setChecked(true);
        click(r, R.id.registerButton);
        waitFor(() -> "Internal Server Error".equals(toast()));
        assertTrue(r.registerButton.isEnabled() && !r.isFinishing());

        click(w, R.id.forgotpass);
        forgotpassword f = next(w, forgotpassword.class);
        type(f, R.id.email, RAVI);
        // Cleared so that the awaited toast is the forgotten-password one and not the registration
        // toast still on record.
        ShadowToast.reset();
        click(f, R.id.btnSignIn);
        waitFor(() -> "Internal Server Error".equals(toast()));
        assertTrue(f.submitButton.isEnabled() && !f.isFinishing());
        // Reloads the seed, which also ends every broken service.
        BackendServer.reset();
        type(f, R.id.email, "nobody@ltcagro.example");
        click(f, R.id.btnSignIn);
        // For an unknown email the server's not_reg reply is shown as it is, and the screen stays
        // open.
        waitFor(() -> "not_reg".equals(toast()));
        assertFalse(f.isFinishing());
        assertFalse(BackendServer.state().contains("nobody"));
    }

    @Test
    public void registration() throws Exception {
        welcome w = start(NEW_IMEI);
        click(w, R.id.registration);
        registration r = next(w, registration.class);
        click(r, R.id.dob);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 6 is July; the field shows the day, month and year
        // joined with dashes.
        picker.updateDate(1994, 6, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> r.dobField.length() > 0);
        assertEquals("03-07-1994", r.dobField.getText().toString());
        type(r, R.id.fname, "Neha");
        type(r, R.id.lname, "Singh");
        type(r, R.id.mobile, "9823456789");
        type(r, R.id.location, "Dewas");
        type(r, R.id.address, "3 AB Road, Dewas");
        ((RadioButton) r.findViewById(R.id.female)).setChecked(true);
        // The email is still empty, so the app refuses locally in an error dialog.
        click(r, R.id.registerButton);
        assertEquals(SweetAlertDialog.ERROR_TYPE, sweet().getAlerType());
        assertEquals("Please Enter All Values.", sweet().getContentText());
        type(r, R.id.email, "neha.singh");
        click(r, R.id.registerButton);
        assertEquals("Please Enter Valid Mail Address.", sweet().getContentText());
        // A registered email: the server's message, and the form can be sent again.
        type(r, R.id.email, RAVI);
        // A taken email comes back from the server as this message, and the button is enabled
        // again so the form can be sent once more.
        click(r, R.id.registerButton);
        waitFor(() -> "Email Address Already Registered".equals(toast()));
        assertTrue(r.registerButton.isEnabled());
        type(r, R.id.email, "neha.singh@ltcagro.example");
        click(r, R.id.registerButton);
        // Waits until the latest dialog has become the success one.
        waitFor(() -> sweet().getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        assertEquals("Registration Success", sweet().getTitleText());
        confirm();
        // Confirming returns to welcome and closes registration.
        started(r, welcome.class);
        assertTrue(r.isFinishing());
        String state = BackendServer.state();
        // The server kept the email and date of birth exactly as sent; the state is passed as the
        // failure message.
        assertTrue(state, state.contains("\"email\":\"neha.singh@ltcagro.example\"") && state.contains("\"dob\":\"03-07-1994\""));
        // Clear empties the form.
        registration c = Robolectric.buildActivity(registration.class).setup().get();
        type(c, R.id.fname, "Neha");
        c.dobField.setText("03-07-1994");
        ((RadioButton) c.findViewById(R.id.male)).setChecked(true);
        click(c, R.id.clearButton);
        // Reads the fields back into firstName, dob and gender; their joined value is empty only
        // if all three were cleared.
        c.readFormValues();
        assertEquals("", c.firstName + c.dob + c.gender);
    }

    @Test
    public void forgotPassword() throws Exception {
        welcome w = start(RAVI_IMEI);
        click(w, R.id.forgotpass);
        forgotpassword f = next(w, forgotpassword.class);
        type(f, R.id.email, "ravi.kumar@");
        // A malformed address is refused locally: the button shows -1 progress but stays enabled
        // for another try.
        click(f, R.id.btnSignIn);
        assertEquals("Please Enter Valid Mail Address.", toast());
        assertEquals(-1, f.submitButton.getProgress());
        assertTrue(f.submitButton.isEnabled());
        type(f, R.id.email, RAVI);
        click(f, R.id.btnSignIn);
        waitFor(f::isFinishing);
        assertEquals("Password will sent on registered mobile and password", toast());
        // The server's forgot entries hold uid, email and time in that order, and its JSON writer
        // keeps insertion order, so this text shows an entry for this email.
        assertTrue(BackendServer.state().contains("\"email\":\"" + RAVI + "\",\"time\""));
    }

    @Test
    public void changePasswordOnFirstLogin() throws Exception {
        // Login returns ~changepass` while the account's mustChangePass is set, so it lands on
        // changepass.
        changepass c = login(AMIT, "welcome1", AMIT_IMEI, changepass.class);
        String[][] rules = {{"abcde1", "abcde1", "Password Must Contain At Lest One Upper Character, One Lowe Character And One Number."},
                {"Abc1", "Abc1", "Password Is Short."}, {"Abcde1", "Abcde2", "Both Password Does Not Match."}};
        // Each rule is refused locally with its own toast and the fields stay usable. The fields
        // keep what was typed, so after the loop Abcde1 is left in the password field.
        for (String[] rule : rules) {
            type(c, R.id.pass, rule[0]);
            type(c, R.id.repass, rule[1]);
            click(c, R.id.updatepass);
            assertEquals(rule[2], toast());
            assertTrue(c.updateButton.isEnabled() && c.passwordField.isEnabled());
        }
        // Only the repeat field is retyped, to match the password.
        type(c, R.id.repass, "Abcde1");
        click(c, R.id.updatepass);
        waitFor(c::isFinishing);
        assertEquals("Password Successfully Change.Click Ok For Re-Login With New Password", toast());
        // The server stored the new password and cleared mustChangePass, so logging in again
        // reaches the dashboard.
        Dashboard d = login(AMIT, "Abcde1", AMIT_IMEI, Dashboard.class);
        assertEquals("Hello Amit", d.usernameText.getText().toString());
    }

    @Test
    public void logoutFromDashboardAndHeaderBar() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        click(d, R.id.Logout);
        // Logout removes both keys rather than setting them to false.
        assertFalse(prefs().contains("isLogin") || prefs().contains("uid"));
        assertTrue(d.isFinishing());
        started(d, welcome.class);

        Dashboard e = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Runs the service once so that an alarm exists for logout to cancel.
        Robolectric.buildService(MyAlarmService.class, new Intent(app(), MyAlarmService.class)).create().startCommand(0, 0);
        waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        Activity n = next(tile(e, "Notification"), MainActivitynotification.class);
        tap(n.findViewById(R.id.rpl_logout));
        assertFalse(prefs().contains("isLogin") || prefs().contains("uid"));
        // Logging out from the notification screen also cancels the scheduled alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(n.isFinishing());
        started(n, welcome.class);
    }
}
