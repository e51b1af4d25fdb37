/*
 * Runs when the user confirms the leave dialog and reaches the activity through owner.owner. An
 * invalid form turns the same dialog into an error prompt and nothing is sent. A valid form makes
 * it close the dialog, mark the apply button busy and post the form fields. LeaveResponseHandler
 * then handles the reply.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

class ApplyLeaveConfirmDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final ApplyLeaveConfirmClickListener owner;

    ApplyLeaveConfirmDialogListener(ApplyLeaveConfirmClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (!owner.owner.isFormValid()){

            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("Opps!");
            sweetAlertDialog.setContentText("Please Fill All Values");
            sweetAlertDialog.setConfirmText("Ok");
            // With the listener cleared, pressing Ok on the error prompt does not run this
            // validation again.
            sweetAlertDialog.setConfirmClickListener(null);

        }else{

            sweetAlertDialog.dismissWithAnimation();

            // The midway value leaves the button in a busy state until the response handler
            // changes it.
            owner.owner.applyButton.setProgress(50);

            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            RequestParams params = new RequestParams();
            // If no uid is stored, an empty string is sent.
            params.put("uid", owner.owner.preferences.getString("uid", ""));
            params.put("dfrom", owner.owner.fromDate);
            params.put("dto", owner.owner.toDate);
            params.put("disc", owner.owner.descriptionText);
            params.put("rsn", owner.owner.reason);
            params.put("type", owner.owner.leaveType);
            client.post(owner.owner, "http://api.example/webServices/applyforleave.php", params, new LeaveResponseHandler(this));
        }
    }
}
