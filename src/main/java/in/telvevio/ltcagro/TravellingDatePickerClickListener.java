/*
 * When clicked, opens a DatePickerFragment bound to the travelling form's dateField. It uses
 * different setFields flags from the leave pickers and shows the picker under the tag "Date Of
 * Birth".
 */
package in.telvevio.ltcagro;

import android.view.View;

import in.telvevio.ltcagro.adapters.DatePickerFragment;

class TravellingDatePickerClickListener implements View.OnClickListener {
    final Travelling owner;

    TravellingDatePickerClickListener(Travelling owner){
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setFields(owner.dateField,true,false);
        newFragment.show(owner.getSupportFragmentManager(), "Date Of Birth");
    }
}
