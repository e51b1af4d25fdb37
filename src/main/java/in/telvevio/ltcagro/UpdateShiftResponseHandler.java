/*
 * Handles the server's reply to a shift update started from ShiftUpdateClick. It reaches the
 * activity through owner.activity and matches the reply, ignoring case, against "~YOU_NOT`" and
 * "~success`". Each match opens a dialog. Unknown text is shown in a toast, and a failed call
 * opens the no-network dialog. updateButton gets 100 only on success and -1 otherwise.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UpdateShiftResponseHandler implements Callback<String> {

    final ShiftUpdateClick owner;

    UpdateShiftResponseHandler(ShiftUpdateClick owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // When the body is null, the HTTP status message is used instead, so the checks below
        // always have a string.
        String responseText = response.body() != null ? response.body() : response.message();

        if (responseText.equalsIgnoreCase("~YOU_NOT`")){
            owner.activity.updateButton.setProgress(-1);

            new SweetAlertDialog(owner.activity, SweetAlertDialog.ERROR_TYPE)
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
            // Success marks the button complete and sets setattendance to true, as a successful
            // start does. The success dialog then finishes the activity.
            owner.activity.updateButton.setProgress(100);

            // Sets the flag that keeps the shift reminder quiet.
            owner.activity.preferences.edit().putBoolean("setattendance",true).commit();

            new SweetAlertDialog(owner.activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Update Shift")
                    .setContentText("Shift Update Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new UpdateShiftSuccessListener(this))
                    .show();
        }
        else {
            // Unmatched replies keep the activity open and show the raw server text.
            owner.activity.updateButton.setProgress(-1);
            Toast.makeText(owner.activity, responseText, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The no-network dialog comes from the activity's formUtils, and the button is left in the
        // -1 state.
        owner.activity.updateButton.setProgress(-1);
        owner.activity.formUtils.showNoNetworkDialog(owner.activity,false);
    }

}
