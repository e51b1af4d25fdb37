/*
 * Base class for the Robolectric tests. The backend rule starts the local backend process and
 * reloads its seed before each test, and freshLocationHelper clears the LocationHelper singleton
 * so no location state carries from one test to the next. start, login and next follow a user's
 * path: grant the phone permission and device id, open welcome, type the credentials, then build
 * whichever activity the app launched. Network replies come on other threads, so waitFor runs the
 * main looper and polls instead of asserting at once.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the backend stand-in, reset to its seed for each test, and the steps a person takes
 * from the app's start. Seed employees: stubs/backend/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The account and device the tests sign in with; ravi() expects this user to be the first
     * entry in the seed's employees array.
     */
    static final String RAVI = "ravi.kumar@ltcagro.example", RAVI_PASS = "ravi@123", RAVI_IMEI = "358240051111110";

    @Rule
    public BackendServer backend = new BackendServer();

    /** Each test is a new start of the app: LocationHelper is its process-wide singleton. */
    @Before
    public void freshLocationHelper() {
        // The singleton lives as long as the test JVM, so clearing these two fields makes each
        // test behave like a fresh app process.
        LocationHelper.getInstance().apiClient = null;
        LocationHelper.getInstance().location = null;
    }

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 750 rounds with a 20 ms sleep give the 15 s in the message. The condition is checked
        // after each idle, so a condition that already holds returns after one looper pass without
        // sleeping.
        for (int i = 0; i < 750; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 15 s");
    }

    /** The app's start on this device: phone permission granted, the welcome screen up. */
    welcome start(String imei) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        app().getSharedPreferences("LtcAgro", 0).edit().putBoolean("create_shorcut", true).commit();
        // setup() takes the activity through create, start, post-create, resume and visible, as a
        // real launch does.
        return Robolectric.buildActivity(welcome.class).setup().get();
    }

    /** Signs in from the welcome screen and returns the activity the app opens next. */
    <T extends Activity> T login(String email, String pass, String imei, Class<T> next) throws Exception {
        final welcome w = start(imei);
        waitFor(() -> w.emailFetched);
        w.emailField.setText(email);
        w.passField.setText(pass);
        shadowOf(w).setCurrentFocus(w.passField); // typed into, as a person does (the login's Snackbars need a focused view)
        w.signInButton.performClick();
        return next(w, next);
    }

    /** The activity that {@code from} started, created and resumed; fails if another was started. */
    <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the assignment keeps it.
        // Only the first start after the call is checked, and a different class fails with that
        // class's name.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        // The started intent is passed on, so the new activity sees its extras.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The first text view under v that shows exactly this text. */
    static View byText(View v, String text) {
        // Depth-first: the view itself first, then its children in order. contentEquals needs the
        // whole text to match, so "Chat" does not match "Chat List". Returns null if nothing
        // matches, and tile then throws NullPointerException.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps what shows this text on the activity's screen, as a person taps a dashboard tile. */
    static Activity tile(Activity a, String text) {
        byText(a.getWindow().getDecorView(), text).performClick();
        return a;
    }

    /** Taps a ripple's content, as a person taps the ripple. */
    static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    /** Says yes in the latest dialog (a SweetAlertDialog). */
    static void confirm() {
        idle();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Measures and lays out the view on a 480x800 screen, so that lists make their rows. */
    static void layout(View v) {
        // EXACTLY specs force the 480x800 size whatever the layout asks for. Without measure and
        // layout, list views create no child rows and getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing id fails here with an assertion instead of a NullPointerException.
        assertNotNull(v);
        v.performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Ravi's record in the backend stand-in. */
    static JSONObject ravi() throws Exception {
        // Reads fresh state on every call and returns index 0 of employees.
        return new JSONObject(BackendServer.state()).getJSONArray("employees").getJSONObject(0);
    }

    /** Stops the backend stand-in and waits until it is gone: the network is down. The next test's rule starts it again. */
    static void backendDown() throws Exception {
        BackendServer.stop();
        // destroy can return before the process stops serving, so this waits until a request
        // actually fails.
        waitFor(() -> !BackendServer.answers());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
