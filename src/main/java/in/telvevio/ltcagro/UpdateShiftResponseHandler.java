package in.telvevio.ltcagro;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import d.ax;
import d.h;
import d.k;

class UpdateShiftResponseHandler implements k<String> {

    final ShiftUpdateClick owner;

    UpdateShiftResponseHandler(ShiftUpdateClick owner){
        this.owner = owner;
    }

    @Override
    public void a(h<String> call, ax<String> response) {

        String responseText = response.b();

        if (responseText.equalsIgnoreCase("~YOU_NOT`")){
            owner.shift.updateButton.setProgress(-1);

            new SweetAlertDialog(owner.shift, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Update Shift")
                    .setContentText("Sorry, You Are Not Able To "
                            +"Perform This Operation."
                            +" Please Contact To Your Senior.")
                    .setCancelText("Ok")
                    .setCancelClickListener(null)
                    .setConfirmText("Go To My Attendance")
                    .setConfirmClickListener(new UpdateShiftGoToAttendanceListener(this))
                    .show();
        }
        else if (responseText.equalsIgnoreCase("~success`")){
            owner.shift.updateButton.setProgress(100);

//            enabling refresh attendance listview
            owner.shift.preferences.edit().putBoolean("setattendance",true).commit();

            new SweetAlertDialog(owner.shift, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Update Shift")
                    .setContentText("Shift Update Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new UpdateShiftSuccessListener(this))
                    .show();
        }
        else {
            owner.shift.updateButton.setProgress(-1);
            Toast.makeText(owner.shift, responseText, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void a(h<String> call, Throwable t) {
        owner.shift.updateButton.setProgress(-1);
        owner.shift.formUtils.showNoNetworkDialog(owner.shift,false);
    }

}
