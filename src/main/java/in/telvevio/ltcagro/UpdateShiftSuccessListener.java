/*
 * Handles the confirm button of the update-shift success dialog. It dismisses the dialog and
 * finishes the activity held by the handler's ShiftUpdateClick owner.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class UpdateShiftSuccessListener implements SweetAlertDialog.OnSweetClickListener {
    final UpdateShiftResponseHandler owner;

    UpdateShiftSuccessListener(UpdateShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {
        oAlertDialog.dismissWithAnimation();
        owner.owner.activity.finish();
    }
}
