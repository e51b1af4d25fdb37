/*
 * Starts a login when the sign-in button is clicked. Inputs are read and validated on the welcome
 * activity. Invalid input shows its error in a snackbar and resets the button. Valid input posts
 * email, password and device IMEI, and LoginResponseCallback handles the reply.
 */
package in.telvevio.ltcagro;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class LoginClickListener implements View.OnClickListener {
    final welcome welcomeActivity;

    LoginClickListener(welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(View v) {
        // RegistrationStatusCallback sets emailFetched once the registered-email lookup has
        // answered, so login is refused until then.
        if (welcomeActivity.emailFetched) {
            welcomeActivity.signInButton.setProgress(50);
            welcomeActivity.readInputs();
            if (!welcomeActivity.validateInput()) {
                Snackbar.make(welcomeActivity.getCurrentFocus(), welcomeActivity.errorMessage, Snackbar.LENGTH_SHORT).show();
                welcomeActivity.setButtonProgress(-1);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("email", welcomeActivity.email);
                map.put("pass", welcomeActivity.password);
                map.put("imei", welcomeActivity.getDeviceImei(welcomeActivity));
                welcomeActivity.api.loginUser(map).enqueue(new LoginResponseCallback(this));
            }
        } else {
            Toast.makeText(welcomeActivity.getApplicationContext(), "Please first click on 'Get Email Address'", Toast.LENGTH_LONG).show();
        }
    }
}
