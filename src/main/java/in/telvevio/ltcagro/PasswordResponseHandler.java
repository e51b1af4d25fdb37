package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

class PasswordResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final UpdatePasswordClickListener passwordActivity;

    PasswordResponseHandler(UpdatePasswordClickListener listener) {
        passwordActivity = listener;
    }

    @Override
    public void onPostProcessResponse(com.loopj.android.http.ResponseHandlerInterface response, cz.msebera.android.httpclient.HttpResponse parsedResponse) {
        super.onPostProcessResponse(response, parsedResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        passwordActivity.passwordActivity.setLoading(false);
        passwordActivity.passwordActivity.helper.showNoNetworkDialog(passwordActivity.passwordActivity, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (responseString.toLowerCase().contains("~success`")) {
            passwordActivity.passwordActivity.setLoading(true);

            Toast.makeText(passwordActivity.passwordActivity.getApplicationContext(), "Password Successfully Change.Click Ok For Re-Login With New Password", Toast.LENGTH_LONG).show();
            passwordActivity.passwordActivity.finish();
        } else {
            passwordActivity.passwordActivity.setLoading(false);
            Toast.makeText(passwordActivity.passwordActivity.getApplicationContext(), responseString, Toast.LENGTH_LONG).show();
        }
    }
}
