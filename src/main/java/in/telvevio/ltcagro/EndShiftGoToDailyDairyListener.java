/*
 * Handles the confirm button of the end-shift dialog shown while the daily dairy is still
 * unsubmitted. It dismisses the dialog and opens the Dailydairy screen from the TodayShift
 * activity.
 */
package in.telvevio.ltcagro;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

class EndShiftGoToDailyDairyListener implements SweetAlertDialog.OnSweetClickListener {
    final EndShiftResponseHandler owner;

    EndShiftGoToDailyDairyListener(EndShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {

        oAlertDialog.dismissWithAnimation();

        owner.owner.startActivity(new Intent(owner.owner, Dailydairy.class));
    }
}
