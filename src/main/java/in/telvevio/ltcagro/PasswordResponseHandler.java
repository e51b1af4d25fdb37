package in.telvevio.ltcagro;

import a.a.a.a.e_2;

import android.widget.Toast;

class PasswordResponseHandler extends com.b.a.a.ap {
    final UpdatePasswordClickListener passwordActivity;

    PasswordResponseHandler(UpdatePasswordClickListener listener) {
        passwordActivity = listener;
    }

    @Override
    public void a(com.b.a.a.ak response, a.a.a.a.s parsedResponse) {
        super.a(response, parsedResponse);
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        passwordActivity.passwordActivity.setLoading(false);
        passwordActivity.passwordActivity.helper.showNoNetworkDialog(passwordActivity.passwordActivity, false);
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString) {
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
