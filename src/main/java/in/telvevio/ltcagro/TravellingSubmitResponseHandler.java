/*
 * Reports the travelling submit request on the listener's owner activity, reached as owner.owner.
 * registerButton shows 50 while the request runs. On the expected reply it shows 100 and the
 * activity finishes. Any other reply, or a failed request, gives -1 and a toast.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

class TravellingSubmitResponseHandler extends TextHttpResponseHandler {
    final TravellingSubmitClickListener owner;

    TravellingSubmitResponseHandler(TravellingSubmitClickListener owner){
        this.owner = owner;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        owner.owner.registerButton.setProgress(-1);
        Toast.makeText(
                owner.owner.getApplicationContext(),
                "Something went wrong, Please try after some time or check internet connection",
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Success needs the body "~success`", ignoring case. Any other text, even with status 200,
        // takes the error branch.
        if(responseString.equalsIgnoreCase("~success`")){
            owner.owner.registerButton.setProgress(100);
            owner.owner.finish();
        }
        else {
            owner.owner.registerButton.setProgress(-1);
            Toast.makeText(
                    owner.owner.getApplicationContext(),
                    "Something went wrong, Please try after some time or check internet connection",
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    @Override
    public void onStart() {
        // super.onStart runs first, and then the button switches to its in-progress value of 50.
        super.onStart();
        owner.owner.registerButton.setProgress(50);
    }
}
