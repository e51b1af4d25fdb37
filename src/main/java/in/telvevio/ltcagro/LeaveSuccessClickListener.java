/*
 * OK handler of the leave success dialog. It dismisses the dialog with animation, then finishes
 * the leave screen reached through the response handler's confirm listener.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LeaveSuccessClickListener implements SweetAlertDialog.OnSweetClickListener {
    final LeaveResponseHandler responseHandler;

    LeaveSuccessClickListener(LeaveResponseHandler handler) {
        responseHandler = handler;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        responseHandler.confirmListener.owner.owner.finish();
    }
}
