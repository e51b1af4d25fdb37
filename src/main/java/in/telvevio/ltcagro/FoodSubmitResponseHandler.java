/*
 * Shows the submit request's outcome on Food's registrationButton. It sets 50 while the request
 * runs. On the expected reply it sets 100 and closes Food. Any other reply, or a failed request,
 * gives -1 and a toast.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class FoodSubmitResponseHandler extends TextHttpResponseHandler {
    final FoodSubmitListener owner;

    /**
     * Food is reached through the listener's food field rather than held directly.
     */
    FoodSubmitResponseHandler(FoodSubmitListener listener) {
        owner = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        owner.food.registrationButton.setProgress(-1);
        Toast.makeText(owner.food.getApplicationContext(),
                "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Only a body equal to "~success`", ignoring case, counts as success. A response with
        // status 200 but any other text still takes the error branch.
        if (responseString.equalsIgnoreCase("~success`")) {
            owner.food.registrationButton.setProgress(100);
            owner.food.finish();
        } else {
            owner.food.registrationButton.setProgress(-1);
            Toast.makeText(owner.food.getApplicationContext(),
                    "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.food.registrationButton.setProgress(50);
    }
}
