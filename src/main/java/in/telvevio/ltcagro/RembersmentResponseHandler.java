/*
 * Reports the outcome of the Miscellaneous claim submit on that screen's register button. The
 * button shows 50 while the request is in flight. On the success marker it shows 100 and closes
 * the screen; anything else gives the error state and a toast. It reaches the activity through the
 * SubmitFormListener that created it, as owner.owner.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

class RembersmentResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {

    final SubmitFormListener owner;

    RembersmentResponseHandler(SubmitFormListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The user stays on the filled form and can submit again.
        owner.owner.registerButton.setProgress(-1);
        // set progress to -1 (set error)
        Toast.makeText(owner.owner.getApplicationContext(),
                "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                .show();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The reply must equal the marker exactly, ignoring case. Any other body, even with a
        // successful HTTP status, is handled like a failure.
        if (responseString.equalsIgnoreCase("~success`")) {
            owner.owner.registerButton.setProgress(100);
            // Finishing closes the claim screen, and the form's content goes with it.
            owner.owner.finish();
        } else {
            owner.owner.registerButton.setProgress(-1);
            Toast.makeText(owner.owner.getApplicationContext(),
                    "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 50 is drawn as soon as the request starts, so SubmitFormListener's 0–100 upload check
        // reads the browse button, not this one.
        owner.owner.registerButton.setProgress(50);
    }
}
