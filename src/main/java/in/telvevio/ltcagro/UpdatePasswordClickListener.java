/*
 * Click handler for the change-password button. It locks the form, validates through
 * changepass.validate, then either posts the new password or restores the form with the validation
 * message.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.Toast;

class UpdatePasswordClickListener implements View.OnClickListener {
    final changepass passwordActivity;

    UpdatePasswordClickListener(changepass activity) {
        passwordActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set button state
        passwordActivity.updateButton.setProgress(50);
        // Disabling the button and fields blocks further edits and taps while the request is
        // pending. showResult(false) undoes all three.
        passwordActivity.updateButton.setEnabled(false);

        // Disable fields
        passwordActivity.passwordField.setEnabled(false);
        passwordActivity.confirmField.setEnabled(false);

        // validate fills newPassword and validationMessage, so it must run before either is read
        // below.
        if (passwordActivity.validate()) {
            // VALID INPUT, PROCEED TO UPDATE PASSWORD

            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

            // An empty uid is sent when none is stored in preferences.
            params.put("uid", passwordActivity.prefs.getString("uid", ""));
            params.put("pass", passwordActivity.newPassword);

            client.post(passwordActivity.getApplicationContext(), "https://api.farmsuite.example/webServices/changePass.php", params, new PasswordResponseHandler(this));
        } else {
            passwordActivity.showResult(false);
            Toast.makeText(passwordActivity.getApplicationContext(), passwordActivity.validationMessage, Toast.LENGTH_LONG).show();
        }
    }
}
