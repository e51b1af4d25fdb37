/*
 * Opens a new DatePickerFragment each click. It is handed Lodging's dateField with the flags true
 * and false, and is shown on Lodging's support fragment manager under the tag "Date Of Birth".
 */
package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class LodgingDatePickerClickListener implements View.OnClickListener {
    final Lodging lodging;

    LodgingDatePickerClickListener(Lodging lodging) {
        this.lodging = lodging;
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(lodging.dateField, true, false);
        newFragment.show(lodging.getSupportFragmentManager(), "Date Of Birth");
    }
}
