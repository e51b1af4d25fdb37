/*
 * Handles the server's reply to a start-shift request made from TodayShift. It matches the reply
 * text, ignoring case, against "~Started`", "~Ubsent`" and "~success`" and opens a dialog for each
 * one. Other text appears in a toast. Only success sets startButton to 100 and sets the
 * setattendance preference; every other outcome, including failure, sets -1.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class StartShiftResponseHandler implements Callback<String> {
    final TodayShift owner;

    StartShiftResponseHandler(TodayShift owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // A null body falls back to the HTTP status message, so the comparisons below never see
        // null.
        String responseText = response.body() != null ? response.body() : response.message();

        if (responseText.equalsIgnoreCase("~Started`")){
            owner.startButton.setProgress(-1);
            new SweetAlertDialog(owner, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Start Shift")
                    .setContentText("Sorry Shift Is Already Started.")
                    .setCancelText("Ok")
                    .setCancelClickListener(new StartShiftDismissListener(this))
                    .setConfirmText("Go To My Attendance")
                    .setConfirmClickListener(new StartShiftGoToAttendanceListener(this))
                    .show();
        }
        else if (responseText.equalsIgnoreCase("~Ubsent`")){
            owner.startButton.setProgress(-1);
            new SweetAlertDialog(owner, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Start Shift")
                    .setContentText("Sorry, You Can't Start Your Shift Today."
                            +" Please Contact To Your Senior.")
                    .setCancelText("Ok")
                    .setCancelClickListener(null)
                    .setConfirmText("Go To My Attendance")
                    .setConfirmClickListener(new StartShiftAbsentGoToAttendanceListener(this))
                    .show();
        }
        else if (responseText.equalsIgnoreCase("~success`")){
            // The button is marked complete before the preference is written and before the dialog
            // closes the activity through StartShiftSuccessListener.
            owner.startButton.setProgress(100);

            // Sets the flag that keeps the shift reminder quiet.
            owner.preferences.edit().putBoolean("setattendance",true).commit();

            new SweetAlertDialog(owner, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Start Shift")
                    .setContentText("Shift Started Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new StartShiftSuccessListener(this))
                    .show();
        }
        else {
            owner.startButton.setProgress(-1);
            Toast.makeText(owner, responseText, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failed call shows the shared no-network dialog rather than a toast, and startButton is
        // reset to -1.
        owner.startButton.setProgress(-1);
        owner.formUtils.showNoNetworkDialog(owner,false);
    }

}
