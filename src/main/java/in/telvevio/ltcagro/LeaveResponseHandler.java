package in.telvevio.ltcagro;

import a.a.a.a.e_2;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LeaveResponseHandler extends com.b.a.a.ap {
    final ApplyLeaveConfirmDialogListener leaveActivity;

    LeaveResponseHandler(ApplyLeaveConfirmDialogListener confirmListener) {
        leaveActivity = confirmListener;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String response, Throwable error) {
        leaveActivity.owner.activity.applyButton.setProgress(-1);
        leaveActivity.owner.activity.helper.showNoNetworkDialog(leaveActivity.owner.activity, false);

    }

    @Override
    public void a(int statusCode, e_2[] headers, String response) {
        if (response.equalsIgnoreCase("~success`")) {
            leaveActivity.owner.activity.applyButton.setProgress(100);

            new SweetAlertDialog(leaveActivity.owner.activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Apply For Leave")
                    .setContentText("Application Submitted Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new LeaveSuccessClickListener(LeaveResponseHandler.this))
                    .show();
        } else {
            leaveActivity.owner.activity.applyButton.setProgress(-1);
            Toast.makeText(leaveActivity.owner.activity, response, Toast.LENGTH_LONG).show();
        }
    }

}
