/*
 * Handles the change-password reply for UpdatePasswordClickListener and updates the changepass
 * screen through it. A reply containing the success marker, in any case, completes the button,
 * tells the user and closes the screen. Any other text restores the form and is shown as a toast.
 * A transport failure restores the form and shows the no-network dialog.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

class PasswordResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final UpdatePasswordClickListener clickListener;

    PasswordResponseHandler(UpdatePasswordClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onPostProcessResponse(com.loopj.android.http.ResponseHandlerInterface response, cz.msebera.android.httpclient.HttpResponse parsedResponse) {
        // Only defers to the base class.
        super.onPostProcessResponse(response, parsedResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        clickListener.passwordActivity.showResult(false);
        clickListener.passwordActivity.helper.showNoNetworkDialog(clickListener.passwordActivity, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (responseString.toLowerCase().contains("~success`")) {
            clickListener.passwordActivity.showResult(true);

            Toast.makeText(clickListener.passwordActivity.getApplicationContext(), "Password Successfully Change.Click Ok For Re-Login With New Password", Toast.LENGTH_LONG).show();
            // The toast stays visible after finish because it is shown on the application context.
            clickListener.passwordActivity.finish();
        } else {
            clickListener.passwordActivity.showResult(false);
            Toast.makeText(clickListener.passwordActivity.getApplicationContext(), responseString, Toast.LENGTH_LONG).show();
        }
    }
}
