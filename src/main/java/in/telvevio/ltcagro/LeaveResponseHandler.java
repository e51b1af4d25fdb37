/*
 * Handles the server reply to a leave application sent from ApplyLeaveConfirmDialogListener. It
 * reaches the leave screen through confirmListener.owner.owner. A success reply completes the
 * button and shows a success dialog whose OK closes the screen. Any other text is shown as a toast
 * with the button reset.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LeaveResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final ApplyLeaveConfirmDialogListener confirmListener;

    LeaveResponseHandler(ApplyLeaveConfirmDialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        // A transport failure resets the apply button to its error state and shows the no-network
        // dialog.
        confirmListener.owner.owner.applyButton.setProgress(-1);
        confirmListener.owner.owner.chatUtils.showNoNetworkDialog(confirmListener.owner.owner, false);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // The whole body must equal the marker, ignoring case only. Any surrounding text or
        // whitespace falls to the else branch.
        if (response.equalsIgnoreCase("~success`")) {
            confirmListener.owner.owner.applyButton.setProgress(100);

            new SweetAlertDialog(confirmListener.owner.owner, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Apply For Leave")
                    .setContentText("Application Submitted Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new LeaveSuccessClickListener(this))
                    .show();
        } else {
            confirmListener.owner.owner.applyButton.setProgress(-1);
            Toast.makeText(confirmListener.owner.owner, response, Toast.LENGTH_LONG).show();
        }
    }

}
