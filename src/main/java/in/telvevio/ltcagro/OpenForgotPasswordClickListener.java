/*
 * Opens the forgot-password screen on click and keeps the welcome activity on the back stack, so
 * back returns to login.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenForgotPasswordClickListener implements View.OnClickListener {

    final welcome welcomeActivity;

    OpenForgotPasswordClickListener(welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(View v) {
        welcomeActivity.startActivity(new Intent(welcomeActivity, forgotpassword.class));
    }
}
