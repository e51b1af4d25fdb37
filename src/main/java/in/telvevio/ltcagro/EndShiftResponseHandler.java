/*
 * Handles the server's reply to an end-shift request made from TodayShift. It compares the reply
 * text, ignoring case, against fixed tokens and opens a different dialog for each one. The dialog
 * buttons are EndShift*Listener objects that reach the activity through this handler's owner
 * field. Any other text is shown raw in a toast. Every branch except success sets endButton to -1,
 * and only success sets it to 100.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class EndShiftResponseHandler implements Callback<String> {
    final TodayShift owner;

    EndShiftResponseHandler(TodayShift owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // Falling back to message() means an error response with no body shows its HTTP status
        // message in the final toast instead of matching a token.
        String responseText = response.body() != null ? response.body() : response.message();

        // Tokens include the leading "~" and the trailing backtick exactly, so a reply with extra
        // whitespace falls through to the toast branch.
        if (responseText.equalsIgnoreCase("~ended`")){
            owner.endButton.setProgress(-1);
            new SweetAlertDialog(owner, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("End Shift")
                    .setContentText("Sorry Shift Is Already Ended.")
                    .setCancelText("Ok")
                    .setCancelClickListener(null)
                    .setConfirmText("Go To My Attendance")
                    .setConfirmClickListener(new EndShiftGoToAttendanceListener(this))
                    .show();
        }
        else if (responseText.equalsIgnoreCase("~dairy_fill`")){
            owner.endButton.setProgress(-1);
            new SweetAlertDialog(owner, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("End Shift")
                    .setContentText("Please First Submit Your Daily Dairy")
                    .setCancelText("Ok")
                    .setCancelClickListener(null)
                    .setConfirmText("Go To Daily Dairy")
                    .setConfirmClickListener(new EndShiftGoToDailyDairyListener(this))
                    .show();
        }
        else if (responseText.equalsIgnoreCase("~Ubsent`")){
            owner.endButton.setProgress(-1);
            new SweetAlertDialog(owner, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Start Shift")
                    .setContentText("Sorry, You Can't End Your Shift Today."
                            +" Please Contact To Your Senior.")
                    .setCancelText("Ok")
                    .setCancelClickListener(null)
                    .setConfirmText("Go To My Attendance")
                    .setConfirmClickListener(new EndShiftAbsentGoToAttendanceListener(this))
                    .show();
        }
        else if (responseText.equalsIgnoreCase("~notStarted`")){
            owner.endButton.setProgress(-1);

            new SweetAlertDialog(owner, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("End Shift")
                    .setContentText("Please First Start Your Shift.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new EndShiftNotStartedDismissListener(this))
                    .show();
        }
        else if (responseText.equalsIgnoreCase("~success`")){
            // Only this branch marks the button complete and writes the preference. commit()
            // writes it synchronously before the success dialog opens.
            owner.endButton.setProgress(100);

            // Clears the flag that keeps the shift reminder quiet.
            owner.preferences.edit().putBoolean("setattendance",false).commit();

            new SweetAlertDialog(owner, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("End Shift")
                    .setContentText("Shift Ended Successfully")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new EndShiftSuccessListener(this))
                    .show();
        }
        else {
            owner.endButton.setProgress(-1);
            // Any unrecognised reply, including a server error page, is shown in full to the user.
            Toast.makeText(owner, responseText, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network or conversion failure never reaches the token checks. The button gets the same
        // -1 state and the shared no-network dialog is shown instead.
        owner.endButton.setProgress(-1);
        owner.formUtils.showNoNetworkDialog(owner,false);
    }

}
