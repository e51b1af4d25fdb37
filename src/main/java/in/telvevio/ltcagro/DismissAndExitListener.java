/*
 * Confirm handler for an alert dialog. It dismisses the alert with its animation, then finishes
 * the dairy activity it reaches through the owning response handler's chain.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissAndExitListener implements SweetAlertDialog.OnSweetClickListener {

    final SubmitDairyResponseHandler owner;

    DismissAndExitListener(SubmitDairyResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        owner.owner.submitListener.dairy.finish();
    }
}
