/*
 * Handles the registered-email lookup on the welcome screen. A known email fills the email field
 * and locks it; otherwise the field is left editable for the user.
 */
package in.telvevio.ltcagro;

import android.util.Log;

class RegistrationStatusCallback implements retrofit2.Callback<String> {

    final welcome welcomeActivity;

    RegistrationStatusCallback(welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    // Server answered with the registered email, or "not_reg"; an error status (no body) leaves the email open as "not_reg" does
    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        String msg = response.body() != null ? response.body() : "not_reg";
        Log.d("App_Debug", msg);
        if (msg.equalsIgnoreCase("not_reg")) {
            welcomeActivity.emailField.setEnabled(true);
        } else {
            // Only not_reg, ignoring case, counts as unregistered, so any other body is taken as
            // the email.
            welcomeActivity.emailField.setText(msg);
            welcomeActivity.emailField.setEnabled(false);
        }
        // This is set on any server answer, which lets LoginClickListener proceed; onFailure
        // leaves it unchanged.
        welcomeActivity.emailFetched = true;
    }

    // Request could not be completed
    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        Log.d("App_Debug", t.getClass().getName() + "    " + t.getStackTrace());
        welcomeActivity.utils.showNoNetworkDialog(welcomeActivity, false);
    }
}
