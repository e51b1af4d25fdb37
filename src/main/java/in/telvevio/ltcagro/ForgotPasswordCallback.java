/*
 * Retrofit callback for the forgot-password request. A reply containing the success marker closes
 * the screen. Any other reply re-enables the submit button and shows its text.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

import in.telvevio.ltcagro.utility.ChatUtils;

class ForgotPasswordCallback implements retrofit2.Callback<String> {
    final forgotpassword activity;
    final ChatUtils helper;

    ForgotPasswordCallback(forgotpassword owner, ChatUtils utils) {
        activity = owner;
        helper = utils;
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // Falls back to the HTTP status message when the body is null, so there is always text to
        // test and show.
        String msg = response.body() != null ? response.body() : response.message();
        // The marker is searched in the lower-cased reply, so its case does not matter.
        if (msg.toLowerCase().contains("~success`")) {
            Toast.makeText(activity.getApplicationContext(), "Password will sent on registered mobile and password", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            activity.submitButton.setEnabled(true);
            // Negative progress puts the process button into its error state.
            activity.submitButton.setProgress(-1);
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        activity.submitButton.setEnabled(true);
        activity.submitButton.setProgress(-1);
        // On a network failure, the button is restored before the no-network dialog appears.
        helper.showNoNetworkDialog(activity, false);
    }
}
