/*
 * Drives the profile and privacy-settings screens end to end under Robolectric against the running
 * backend, each test signing in again and navigating from the dashboard. The profile tests check
 * the loaded fields, the edit mode that the submit button turns on, saving, the photo
 * choose/upload/zoom/remove flow and the read-only view of a colleague opened from a conversation.
 * The settings tests check the privacy dialogs and switches. Most assertions compare both the
 * screen and the record read back from the backend, so a change must keep the two in step.
 */
package in.telvevio.ltcagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import in.telvevio.ltcagro.recivernservice.regChatDevice;

/** Own and a colleague's profile, privacy settings and the notification screen. */
public class ProfileSettingsTest extends AppTest {

    /** Signs in as Ravi and taps the dashboard's button with this text (or, with null, the profile button). */
    <T extends Activity> T fromDashboard(String tile, Class<T> type) throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        // A null tile selects the profile button by its id; any other value searches the whole
        // window for a view showing that text.
        View v = tile == null ? d.findViewById(R.id.userProfile) : byText(d.getWindow().getDecorView(), tile);
        v.performClick();
        return next(d, type);
    }

    profile ownProfile() throws Exception {
        final profile p = fromDashboard(null, profile.class);
        // The profile counts as loaded only when the employee id is filled and the progress dialog
        // has closed; either check alone could read fields before the server answer is applied.
        waitFor(() -> p.empIdText.getText().length() > 0 && !p.progressDialog.isShowing());
        return p;
    }

    /** Draws the image on the screen (Ion fetches only when drawn); true when it shows a 2:1 picture. */
    static boolean wide(ImageView v) {
        // Drawing into a throwaway 96x96 bitmap is only there to start the load; the bitmap's size
        // plays no part in the check.
        v.draw(new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        // A 200x100 photo gives an intrinsic width of 200 = 2 × 100, so true means the uploaded
        // photo is shown, not the square placeholder.
        return v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() == 2 * v.getDrawable().getIntrinsicHeight();
    }

    /** The resource of the picture an image shows while its photo loads. */
    static int placeholder(ImageView v) {
        wide(v);
        // While loading, the drawable is a layer stack whose first layer is the placeholder
        // bitmap, and the shadow reports the resource it was decoded from; the casts throw once
        // the photo has replaced the stack.
        return shadowOf(((BitmapDrawable) ((LayerDrawable) v.getDrawable()).getDrawable(0)).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void ownProfileLoadsEditsAndSaves() throws Exception {
        final profile p = ownProfile();
        // Ten fields are joined in this order with single spaces, so a change to the seeded
        // employee record must be mirrored here.
        assertEquals("LTC101 Sales Area Manager Ravi Kumar " + RAVI + " 9876543210 12-05-1986 Indore 12 MG Road, Indore",
                String.join(" ", p.empIdText.getText(), p.departmentText.getText(), p.designationText.getText(), text(p, R.id.fname),
                        text(p, R.id.lname), text(p, R.id.emailField), text(p, R.id.contact), text(p, R.id.dob), text(p, R.id.location),
                        text(p, R.id.address)));
        assertTrue(p.maleButton.isChecked());
        assertEquals(R.drawable.m_user, placeholder(p.userImage));
        // The form opens read-only, and saving stays disabled until edit mode is turned on.
        assertFalse(p.firstNameField.isEnabled());
        assertFalse(p.registerButton.isEnabled());

        // The password screen opens on top; the same profile activity is then used for the edit
        // steps.
        click(p, R.id.changePass);
        next(p, changepass.class);

        // Edit mode unlocks the names, location and save button but keeps contact and e-mail
        // locked.
        click(p, R.id.submitButton);
        assertTrue(p.firstNameField.isEnabled() && p.findViewById(R.id.location).isEnabled() && p.registerButton.isEnabled());
        assertFalse(p.findViewById(R.id.contact).isEnabled() || p.findViewById(R.id.emailField).isEnabled());
        type(p, R.id.location, "Ujjain");
        click(p, R.id.registerButton);
        // A successful save finishes the activity, which is the signal that the answer arrived
        // before the toast and server record are read.
        waitFor(p::isFinishing);
        assertEquals("Profile Update Successfully", toast());
        assertEquals("Ujjain", ravi().getString("location"));
    }

    @Test
    public void photoIsChangedZoomedAndRemoved() throws Exception {
        final profile p = ownProfile();
        click(p, R.id.changeImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // The gallery choice starts a chooser with request code 200, and receiveResult must answer
        // that same intent.
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // The 200x100 size is what lets wide tell the photo from the placeholder.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> p.imagePath.length() > 0 && !p.uploadProgressDialog.isShowing());
        assertEquals(p.imagePath, ravi().getString("image"));
        // The stored path ends with the temp file's name, so the server keeps the uploaded file's
        // name.
        assertTrue(p.imagePath.endsWith(photo.getName()));
        waitFor(() -> wide(p.userImage)); // the 2:1 photo replaced the 48x48 placeholder, once drawn

        click(p, R.id.userImage);
        assertEquals(View.VISIBLE, p.fullImage.getVisibility());
        // Picasso's dispatcher batches its results for 200 ms of the (paused) clock
        waitFor(() -> {
            // Each poll advances the paused main looper by 100 ms so the batched result can reach
            // the full-size view; without it the progress bar never hides.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return p.progressBar.getVisibility() == View.GONE;
        });
        assertTrue(wide(p.fullImage));

        click(p, R.id.changeImage);
        final Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.remove).performClick();
        waitFor(() -> !d.isShowing());
        // Removal clears both the shown drawable and the stored image, which becomes an empty
        // string.
        assertEquals(null, p.userImage.getDrawable());
        assertEquals("", ravi().getString("image"));
    }

    @Test
    public void emptyFieldAndRefusedSaveKeepTheForm() throws Exception {
        final profile p = ownProfile();
        click(p, R.id.submitButton);
        // A single space counts as empty, so saving is refused locally with a toast.
        type(p, R.id.address, " ");
        click(p, R.id.registerButton);
        assertEquals("Please fill all values...", toast());

        type(p, R.id.address, "New Address");
        p.preferences.edit().putString("uid", "999").commit(); // an employee the backend does not know
        click(p, R.id.registerButton);
        // A refused save re-enables the save button, which marks the answer's arrival; the
        // activity stays open and the server keeps the old address.
        waitFor(() -> p.registerButton.isEnabled());
        assertEquals("Error!...Profile Update Fail", toast());
        assertFalse(p.isFinishing());
        assertEquals("12 MG Road, Indore", ravi().getString("address"));
    }

    @Test
    public void photoPickWithoutFileAndRefusedUploadOrRemoval() throws Exception {
        final profile p = ownProfile();
        click(p, R.id.changeImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        // A content Uri from a non-local provider is refused before any upload starts.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.example/photo/7")));
        assertEquals("Sorry, Please Try with 'Storage (Recommend)'.", toast());

        p.preferences.edit().putString("uid", "999").commit(); // an employee the backend does not know
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !p.uploadProgressDialog.isShowing());
        assertEquals("Error uploading file", toast());
        // A rejected upload leaves imagePath empty.
        assertEquals("", p.imagePath);

        click(p, R.id.changeImage);
        final Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.remove).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals("Failed, Try After Some Time.", toast());
        // Neither the rejected upload nor the refused removal left a stored upload on the server.
        assertEquals(0, new org.json.JSONObject(BackendServer.state()).getJSONArray("uploads").length());
    }

    @Test
    public void colleagueProfileFromConversationIsReadOnly() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        Intent s = shadowOf(app()).getNextStartedService();
        // Login starts other services as well; queued intents are taken until the one for
        // regChatDevice.
        while (!s.getComponent().getClassName().equals(regChatDevice.class.getName())) {
            s = shadowOf(app()).getNextStartedService();
        }
        // Running that service by hand fills the local chat database with employees; the
        // conversation needs employee 102 there before it opens.
        Robolectric.buildService(regChatDevice.class, s).create().startCommand(0, 0);
        final in.telvevio.ltcagro.database.ChatDatabaseHelper db = new in.telvevio.ltcagro.database.ChatDatabaseHelper(app());
        waitFor(() -> !db.queryTable("employees", "id = '102'").isEmpty());
        chat c = Robolectric.buildActivity(chat.class, new Intent(d, chat.class).putExtra("uid", "102").putExtra("name", "Priya"))
                .setup().get();
        // The profile icon in the conversation opens the colleague's profile for uid 102.
        tap(c.findViewById(R.id.us_pr));
        final profile p = next(c, profile.class);
        waitFor(() -> p.empIdText.getText().length() > 0);
        assertEquals("LTC102 Priya", p.empIdText.getText() + " " + text(p, R.id.fname));
        assertTrue(p.femaleButton.isChecked());
        // The female gender selects the female placeholder picture.
        assertEquals(R.drawable.f_user, placeholder(p.userImage));
        assertFalse(p.firstNameField.isEnabled());
        // Every edit control is hidden, not merely disabled, on a colleague's profile.
        for (int id : new int[] {R.id.submitButton, R.id.registerButton, R.id.changeImage, R.id.changePass}) {
            assertFalse(p.findViewById(id).isShown());
        }
    }

    @Test
    public void privacyChoicesAndSwitchesAreStoredAndReloaded() throws Exception {
        final Setting s = fromDashboard("Setting", Setting.class);
        // The spinner hides once the stored privacy choices have been loaded and shown.
        waitFor(() -> s.loadingSpinner.getVisibility() == View.GONE);
        assertEquals("Every One / Only Location", s.photoStatus.getText() + " / " + s.mobileStatus.getText());
        assertTrue(s.smsSwitch.isChecked() && s.emailSwitch.isChecked());

        // Choices go by position in the radio group: 0 is Every One, 1 Only Me, 2 Only Location,
        // as the assertions show.
        choose(s, s.photoLayout, 1); // Only Me
        choose(s, s.mobileLayout, 0); // Every One
        assertEquals("Only Me / Every One", s.photoStatus.getText() + " / " + s.mobileStatus.getText());
        choose(s, s.photoLayout, 2); // Only Location
        assertEquals("Only Location", s.photoStatus.getText().toString());
        // Each toggle sends its own request shown by the spinner; waiting after each keeps the
        // second toggle from running into the first request.
        s.smsSwitch.performClick();
        waitFor(() -> s.loadingSpinner.getVisibility() == View.GONE);
        s.emailSwitch.performClick();
        waitFor(() -> s.loadingSpinner.getVisibility() == View.GONE);
        assertFalse(s.smsSwitch.isChecked() || s.emailSwitch.isChecked());
        // The comparison is on the JSON text, so key order matters, and switches are stored as the
        // strings "0" or "1" style values, here "0".
        assertEquals("{\"image\":\"Only Location\",\"contact\":\"Every One\",\"sms\":\"0\",\"email\":\"0\"}",
                ravi().getJSONObject("privacy").toString());
    }

    /** Picks the choice at this place in the privacy dialog the row opens; waits for the screen to reload. */
    static void choose(final Setting s, ViewGroup row, int choice) throws Exception {
        tap(row);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radiogrup)).getChildAt(choice).performClick();
        // The spinner showing right after the click proves the choice started a save and reload.
        assertEquals(View.VISIBLE, s.loadingSpinner.getVisibility());
        waitFor(() -> s.loadingSpinner.getVisibility() == View.GONE);
    }

    @Test
    public void settingsWithoutBackendShowError() throws Exception {
        Dashboard d = login(RAVI, RAVI_PASS, RAVI_IMEI, Dashboard.class);
        // The backend goes down only after login, so only the settings load fails.
        backendDown();
        tile(d, "Setting");
        final Setting s = next(d, Setting.class);
        waitFor(() -> s.loadingSpinner.getVisibility() == View.GONE);
        assertEquals("Error, Try After Some Time", toast());
        // A failed load leaves the photo status empty.
        assertEquals("", s.photoStatus.getText().toString());
    }
}
