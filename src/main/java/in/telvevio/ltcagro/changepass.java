/*
 * Change-password screen that holds the two password fields and the process button. It exposes
 * validate and showResult for UpdatePasswordClickListener and PasswordResponseHandler. The click
 * listener disables the form, calls validate, and on success posts newPassword. The response
 * handler then calls showResult with the outcome.
 */
package in.telvevio.ltcagro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.dd.processbutton.iml.ActionProcessButton;

import in.telvevio.ltcagro.utility.ChatUtils;
import in.telvevio.ltcagro.utility.HeaderBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class changepass extends Activity{
    SharedPreferences prefs;
    EditText passwordField;
    EditText confirmField;

    ActionProcessButton updateButton;

    /**
     * Set by validate from the trimmed first field; UpdatePasswordClickListener posts this value.
     */
    String newPassword;
    /**
     * Holds the message for the first failed rule, and is only meaningful after validate returns
     * false.
     */
    String validationMessage;

    ChatUtils helper = new ChatUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);

        // Set Header Bar
        HeaderBar header = new HeaderBar(this, "Change Password", false);

        // Get Shared Prefs
        prefs = getSharedPreferences("LtcAgro", MODE_PRIVATE);

        // Get References of Password Fields
        passwordField = (EditText) findViewById(R.id.pass);
        confirmField = (EditText) findViewById(R.id.repass);
        updateButton = (ActionProcessButton) findViewById(R.id.updatepass);

        // Endless mode animates without a fixed level while the click listener holds progress at
        // 50.
        updateButton.setMode(ActionProcessButton.Mode.ENDLESS);

        updateButton.setOnClickListener(new UpdatePasswordClickListener(this));
    }

    protected boolean validate() {
        Boolean response = true;

        /**
         * Get Values From Password and Confirm Password Fields
         * Validate And Return Proper Error Message
         */

        newPassword = passwordField.getText().toString().trim();
        String confirmPassword = confirmField.getText().toString().trim();

        // Needs an uppercase letter, a digit and a lowercase letter, and rejects any password
        // containing AND or NOT. For example, Abc123 passes, abc123 fails for lack of an uppercase
        // letter, and ANDx12 fails because it contains AND.
        Pattern p = Pattern.compile("^(?=.*[A-Z])(?=.*\\d)(?!.*(AND|NOT)).*[a-z].*");

        Matcher m = p.matcher(newPassword);

        // Checks run in this order and keep only the first failure's message. For example, Abc12
        // passes the pattern but stops at the length check.
        if (!m.matches()) {
            response = false;
            validationMessage = "Password Must Contain At Lest One Upper Character, One Lowe Character And One Number.";
        } else if (newPassword.length() < 6) {
            response = false;
            validationMessage = "Password Is Short.";
        } else if (!newPassword.equals(confirmPassword)) {
            response = false;
            validationMessage = "Both Password Does Not Match.";
        }

        return response;
    }

    /**
     * Success only completes the button. Failure re-enables both fields and the button and shows
     * the error state.
     */
    public void showResult(boolean success) {
        if (success) {
            updateButton.setProgress(100);
        } else {
            passwordField.setEnabled(true);
            confirmField.setEnabled(true);
            updateButton.setEnabled(true);
            updateButton.setProgress(-1);
        }
    }
}
