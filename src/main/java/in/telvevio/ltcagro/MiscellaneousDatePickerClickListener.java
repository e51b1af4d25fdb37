/*
 * Opens a new DatePickerFragment each click. It is handed Miscellaneous's dateField with the flags
 * true and false, and is shown on its support fragment manager under the tag "Date Of Birth".
 */
package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class MiscellaneousDatePickerClickListener implements View.OnClickListener {
    final Miscellaneous owner;

    MiscellaneousDatePickerClickListener(Miscellaneous owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(owner.dateField, true, false);
        newFragment.show(owner.getSupportFragmentManager(), "Date Of Birth");
    }
}
