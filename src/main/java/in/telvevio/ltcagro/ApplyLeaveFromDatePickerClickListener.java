/*
 * When clicked, opens a new DatePickerFragment bound through setFields to the leave form's
 * from-date field. It passes the same flags as the to-date picker and shows the picker with the
 * activity's support fragment manager.
 */
package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class ApplyLeaveFromDatePickerClickListener implements View.OnClickListener {
    final applyforleave owner;

    ApplyLeaveFromDatePickerClickListener(applyforleave owner){
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(owner.dateFrom,false,true);
        newFragment.show(owner.getSupportFragmentManager(), "");
    }
}
