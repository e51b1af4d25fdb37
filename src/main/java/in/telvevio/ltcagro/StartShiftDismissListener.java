/*
 * Handles the cancel button of the shift-already-started dialog. It only dismisses the dialog and
 * leaves TodayShift open.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class StartShiftDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final StartShiftResponseHandler owner;

    StartShiftDismissListener(StartShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {
        oAlertDialog.dismissWithAnimation();
    }
}
