/*
 * Opens a DatePickerFragment for the leave form's to-date field. The flags match the from-date
 * picker, so both dates are chosen under the same picker settings.
 */
package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class ApplyLeaveToDatePickerClickListener implements View.OnClickListener {
    final applyforleave owner;

    ApplyLeaveToDatePickerClickListener(applyforleave owner){
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(owner.dateTo, false,true);
        newFragment.show(owner.getSupportFragmentManager(), "");
    }
}
