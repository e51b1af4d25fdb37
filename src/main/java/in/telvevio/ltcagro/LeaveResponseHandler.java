package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LeaveResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    final ApplyLeaveConfirmDialogListener leaveActivity;

    LeaveResponseHandler(ApplyLeaveConfirmDialogListener confirmListener) {
        leaveActivity = confirmListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        leaveActivity.owner.owner.applyButton.setProgress(-1);
        leaveActivity.owner.owner.chatUtils.showNoNetworkDialog(leaveActivity.owner.owner, false);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (response.equalsIgnoreCase("~success`")) {
            leaveActivity.owner.owner.applyButton.setProgress(100);

            new SweetAlertDialog(leaveActivity.owner.owner, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Apply For Leave")
                    .setContentText("Application Submitted Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new LeaveSuccessClickListener(LeaveResponseHandler.this))
                    .show();
        } else {
            leaveActivity.owner.owner.applyButton.setProgress(-1);
            Toast.makeText(leaveActivity.owner.owner, response, Toast.LENGTH_LONG).show();
        }
    }

}
