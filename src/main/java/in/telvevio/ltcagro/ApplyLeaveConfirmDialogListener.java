package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.b.a.a.ah;

class ApplyLeaveConfirmDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final ApplyLeaveConfirmClickListener owner;

    ApplyLeaveConfirmDialogListener(ApplyLeaveConfirmClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (!owner.owner.isFormFilled()){

            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("Opps!");
            sweetAlertDialog.setContentText("Please Fill All Values");
            sweetAlertDialog.setConfirmText("Ok");
            sweetAlertDialog.setConfirmClickListener(null);

        }else{

            sweetAlertDialog.dismissWithAnimation();

            owner.owner.submitButton.setProgress(50);

            com.b.a.a.a_2 client = new com.b.a.a.a_2();
            ah params = new ah();
            params.a("uid", owner.owner.preferences.getString("uid", ""));
            params.a("dfrom", owner.owner.fromDate);
            params.a("dto", owner.owner.toDate);
            params.a("disc", owner.owner.description);
            params.a("rsn", owner.owner.reason);
            params.a("type", owner.owner.leaveType);
            client.b(owner.owner, "http://api.example/webServices/applyforleave.php", params, new LeaveResponseHandler(this));
        }
    }
}
