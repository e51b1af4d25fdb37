/*
 * Opens the registration screen on click, keeping welcome on the back stack;
 * RegistrationDoneClickListener later starts welcome again.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenRegistrationClickListener implements View.OnClickListener {

    final welcome welcomeActivity;

    OpenRegistrationClickListener(welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(View v) {
        welcomeActivity.startActivity(new Intent(welcomeActivity, registration.class));
    }
}
