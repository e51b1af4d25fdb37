/*
 * Handles the confirm button of the end-shift success dialog. It dismisses the dialog and finishes
 * the TodayShift activity.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class EndShiftSuccessListener implements SweetAlertDialog.OnSweetClickListener {
    final EndShiftResponseHandler owner;

    EndShiftSuccessListener(EndShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {
        oAlertDialog.dismissWithAnimation();
        owner.owner.finish();
    }
}
