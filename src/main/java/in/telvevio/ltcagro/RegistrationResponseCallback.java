/*
 * Handles the server reply to a registration request. A reply equal to the success marker,
 * ignoring case, completes the progress and shows a success dialog whose confirm opens welcome.
 * Any other reply is shown as a toast. That case and a network failure both re-enable the buttons
 * and mark the register button as failed.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RegistrationResponseCallback implements retrofit2.Callback<String> {
    final RegistrationSubmitClickListener clickListener;

    RegistrationResponseCallback(RegistrationSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Server answered the registration request
    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // When the body is null, the HTTP status message is used instead, so an error response
        // reaches the else branch and is shown to the user.
        String msg = response.body() != null ? response.body() : response.message();
        if (msg.equalsIgnoreCase("~success`")) {
            clickListener.registrationActivity.registerButton.setProgress(100);
            new SweetAlertDialog(clickListener.registrationActivity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Registration Success")
                    .setContentText("Registration Successfully, You Will Receive Your Password After Verified Your Profile.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new RegistrationDoneClickListener(this)).show();
        } else {
            clickListener.registrationActivity.registerButton.setEnabled(true);
            clickListener.registrationActivity.clearButton.setEnabled(true);
            clickListener.registrationActivity.registerButton.setProgress(-1);
            Toast.makeText(clickListener.registrationActivity, msg, Toast.LENGTH_LONG).show();
        }
    }

    // Request could not be completed
    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        // Unlike onResponse, no message is toasted here; formValidator shows a no-network dialog
        // instead.
        clickListener.registrationActivity.formValidator.showNoNetworkDialog(clickListener.registrationActivity,false);
        clickListener.registrationActivity.registerButton.setEnabled(true);
        clickListener.registrationActivity.clearButton.setEnabled(true);
        clickListener.registrationActivity.registerButton.setProgress(-1);
    }
}
