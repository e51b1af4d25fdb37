/*
 * Handles the confirm button of the not-started end-shift dialog. It only dismisses the dialog and
 * leaves the TodayShift activity and its button as they are.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class EndShiftNotStartedDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final EndShiftResponseHandler owner;

    EndShiftNotStartedDismissListener(EndShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {
        oAlertDialog.dismissWithAnimation();
    }
}
