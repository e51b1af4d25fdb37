/*
 * Clears the registration form when its button is clicked, leaving all the work to the activity's
 * clearForm.
 */
package in.telvevio.ltcagro;

import android.view.View;

class RegistrationActionClickListener implements View.OnClickListener {
    final registration registrationActivity;

    RegistrationActionClickListener(registration registrationActivity) {
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onClick(View v) {
        registrationActivity.clearForm();
    }
}
