package in.telvevio.ltcagro;

import android.util.Log;

class RegistrationStatusCallback implements d.k<String> {

    final welcome welcomeActivity;

    RegistrationStatusCallback(welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    // Server answered with the registered email, or "not_reg"
    @Override
    public void a(d.h<String> call, d.ax<String> response) {
        String msg = response.b();
        Log.d("App_Debug", msg);
        if (msg.equalsIgnoreCase("not_reg")) {
            welcomeActivity.emailField.setEnabled(true);
        } else {
            welcomeActivity.emailField.setText(msg);
            welcomeActivity.emailField.setEnabled(false);
        }
        welcomeActivity.pending = true;
    }

    // Request could not be completed
    @Override
    public void a(d.h<String> call, Throwable t) {
        Log.d("App_Debug", t.getClass().getName() + "    " + t.getStackTrace());
        welcomeActivity.utils.showNoNetworkDialog(welcomeActivity, false);
    }
}
