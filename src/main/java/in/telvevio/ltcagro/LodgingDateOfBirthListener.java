package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class LodgingDateOfBirthListener implements View.OnClickListener {
    final Lodging lodging;

    LodgingDateOfBirthListener(Lodging lodging) {
        this.lodging = lodging;
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(lodging.dateField, true, false);
        newFragment.show(lodging.getSupportFragmentManager(), "Date Of Birth");
    }
}
