/*
 * Sends the edited profile to the server once every field under the form's scroll view is filled.
 * While the form-encoded POST runs, the button shows progress and both buttons are disabled.
 * ProfileUpdateCallback then either closes the screen or restores the buttons.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.Toast;

import in.telvevio.ltcagro.utility.ChatUtils;

class ProfileUpdateClickListener implements View.OnClickListener {
    final profile profileActivity;

    ProfileUpdateClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        // This checks the same scrollView that ProfileLoadHandler looked up in onStart.
        if (ChatUtils.isFormFilled(profileActivity.scrollView)) {
            profileActivity.registerButton.setProgress(50);
            profileActivity.registerButton.setEnabled(false);
            profileActivity.submitButton.setEnabled(false);
            // The uid comes from stored preferences and is sent as an empty string when none is
            // stored.
            com.koushikdutta.ion.Ion.with(profileActivity.getApplicationContext())
                    .load("POST", "http://portal.example/webServices/prof.php")
                    .setBodyParameter("fname", profileActivity.getFieldText(R.id.fname))
                    .setBodyParameter("lname", profileActivity.getFieldText(R.id.lname))
                    .setBodyParameter("dob", profileActivity.getFieldText(R.id.dob))
                    .setBodyParameter("cl", profileActivity.getFieldText(R.id.location))
                    .setBodyParameter("add", profileActivity.getFieldText(R.id.address))
                    .setBodyParameter("sex", profileActivity.getGenderText(R.id.gender))
                    .setBodyParameter("uid", profileActivity.preferences.getString("uid", ""))
                    .asString()
                    .setCallback(new ProfileUpdateCallback(this));
        } else {
            Toast.makeText(profileActivity.getApplicationContext(), "Please fill all values...", Toast.LENGTH_LONG).show();
        }
    }
}
