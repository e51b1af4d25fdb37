package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LeaveSuccessClickListener implements SweetAlertDialog.OnSweetClickListener {
    final LeaveResponseHandler leaveForm;

    LeaveSuccessClickListener(LeaveResponseHandler handler) {
        leaveForm = handler;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        leaveForm.leaveActivity.owner.owner.finish();
    }
}
