/*
 * Opens a date picker dialog for the registration form's date-of-birth field when clicked.
 */
package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class DobPickerClickListener implements View.OnClickListener {

    final registration registrationActivity;

    DobPickerClickListener(registration registrationActivity) {
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment fragment = new DatePickerFragment();
        // Binds the picker to dobField so the chosen date is written there, and passes the two
        // flags through as given.
        fragment.setFields(registrationActivity.dobField,true,false);
        fragment.show(registrationActivity.getSupportFragmentManager(), "Date Of Birth");
    }
}
