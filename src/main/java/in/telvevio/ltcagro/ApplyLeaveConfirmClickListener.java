/*
 * Asks for confirmation before a leave request is sent by showing a warning dialog over the
 * applyforleave activity. Validation and the network call run only after the user confirms, in
 * ApplyLeaveConfirmDialogListener, which gets this listener so it can reach the activity.
 */
package in.telvevio.ltcagro;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ApplyLeaveConfirmClickListener implements View.OnClickListener {
    final applyforleave owner;

    ApplyLeaveConfirmClickListener(applyforleave owner){
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        new SweetAlertDialog(owner, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Won't be able to revert this operation")
                .setConfirmText("Yes,Apply For Leave")
                .setConfirmClickListener(new ApplyLeaveConfirmDialogListener(this))
                .show();
    }
}
