/*
 * Handles the confirm button of the start-shift success dialog. It dismisses the dialog and then
 * finishes the TodayShift activity that owns the handler.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class StartShiftSuccessListener implements SweetAlertDialog.OnSweetClickListener {
    final StartShiftResponseHandler owner;

    StartShiftSuccessListener(StartShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {
        oAlertDialog.dismissWithAnimation();
        owner.owner.finish();
    }
}
