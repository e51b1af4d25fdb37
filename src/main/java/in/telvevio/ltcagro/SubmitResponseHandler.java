/*
 * Reports the Lodging claim submit on that screen's registrationButton. The button shows 50 while
 * the request runs. On the success marker it shows 100 and the screen closes; on any other reply
 * or a failure it shows the error state and a toast. It reaches Lodging through the lodging field
 * of the LodgingSubmitClickListener that created it.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

class SubmitResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final LodgingSubmitClickListener owner;

    SubmitResponseHandler(LodgingSubmitClickListener listener) {
        owner = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The form is left as it was, so the user can try again.
        owner.lodging.registrationButton.setProgress(-1);
        // set progress to -1 (set error)
        Toast.makeText(owner.lodging.getApplicationContext(),
                "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                .show();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The marker is compared ignoring case; any other body of a successful reply counts as an
        // error.
        if (responseString.equalsIgnoreCase("~success`")) {
            owner.lodging.registrationButton.setProgress(100);
            // Closing Lodging is the only success action; nothing is cleared or stored.
            owner.lodging.finish();
        } else {
            owner.lodging.registrationButton.setProgress(-1);
            Toast.makeText(owner.lodging.getApplicationContext(),
                    "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs when the request starts, before any reply, to show the midway state.
        owner.lodging.registrationButton.setProgress(50);
    }
}
