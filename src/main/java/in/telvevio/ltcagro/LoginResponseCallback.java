/*
 * Acts on the server's reply to a login request. The reply text, or the HTTP message when the body
 * is null, is checked case-insensitively against markers. A wrong-IMEI or fail marker resets the
 * button with an error. A change-password marker stores the user id and name, then opens the
 * change-password screen. A success marker also stores the login flags, opens the dashboard and
 * closes the welcome screen. Any other text is shown as it is.
 */
package in.telvevio.ltcagro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;
import android.util.Log;

class LoginResponseCallback implements retrofit2.Callback<String> {

    final LoginClickListener clickListener;

    LoginResponseCallback(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Server answered the login request
    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        String msg = response.body() != null ? response.body() : response.message();
        Log.d("App_Debug", msg + "   " + response.code());
        // The checks are contains tests taken in this order, so a reply holding several markers
        // takes the first branch that matches.
        if (msg.toLowerCase().contains("wrong_imei")) {
            Snackbar.make(clickListener.welcomeActivity.getCurrentFocus(), "Invalid IMEI, Please Contact To Your Senior.", Snackbar.LENGTH_SHORT).show();
            clickListener.welcomeActivity.setButtonProgress(-1);
        } else if (msg.toLowerCase().contains("~fail`")) {
            Snackbar.make(clickListener.welcomeActivity.getCurrentFocus(), "Invalid Email Or Password", Snackbar.LENGTH_SHORT).show();
            clickListener.welcomeActivity.setButtonProgress(-1);
        } else if (msg.toLowerCase().contains("~changepass`")) {
            Snackbar.make(clickListener.welcomeActivity.getCurrentFocus(), "Login Successfully", Snackbar.LENGTH_SHORT).show();
            // The reply is split on commas as marker, uid, name; for example,
            // "~changepass`,42,abc" stores uid 42 and uname abc.
            String[] m = msg.split(",");
            SharedPreferences.Editor editor = clickListener.welcomeActivity.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE).edit();
            editor.putString("uid", m[1]);
            editor.putString("uname", m[2]);
            // commit writes synchronously, so uid is stored before the next screen starts.
            editor.commit();
            clickListener.welcomeActivity.setButtonProgress(0);
            // Unlike the success branch, isLogin is not set and welcome is not finished, so
            // returning from change-password lands back here.
            clickListener.welcomeActivity.startActivity(new Intent(clickListener.welcomeActivity, changepass.class));
        } else if (msg.toLowerCase().contains("~success`")) {
            Snackbar.make(clickListener.welcomeActivity.getCurrentFocus(), "Login Successfully", Snackbar.LENGTH_SHORT).show();
            String[] m = msg.split(",");
            SharedPreferences.Editor editor = clickListener.welcomeActivity.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE).edit();
            editor.putString("uid", m[1]);
            editor.putString("uname", m[2]);
            editor.putBoolean("isLogin", true);
            editor.putBoolean("remember", true);
            editor.commit();
            clickListener.welcomeActivity.setButtonProgress(100);
            clickListener.welcomeActivity.startActivity(new Intent(clickListener.welcomeActivity, Dashboard.class));
            clickListener.welcomeActivity.finish();
        } else {
            Snackbar.make(clickListener.welcomeActivity.getCurrentFocus(), msg, Snackbar.LENGTH_SHORT).show();
            clickListener.welcomeActivity.setButtonProgress(-1);
        }
    }

    // Request could not be completed
    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        Log.d("App_Debug", t.getClass().getName() + "    " + t.getStackTrace());
        clickListener.welcomeActivity.utils.showNoNetworkDialog(clickListener.welcomeActivity, false);
        clickListener.welcomeActivity.setButtonProgress(-1);
    }
}
