/*
 * Handles the server's reply to a dairy submission. It reaches the dairy activity through
 * owner.submitListener.dairy. "~YOU_NOT`" and "~success`" each set submitButton and open a dialog
 * whose confirm action is DismissAndExitListener or DismissAndFinishListener. Any other text is
 * shown in a toast, and a failed call opens the no-network dialog.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SubmitDairyResponseHandler implements Callback<String> {
    final DairySubmitClick owner;

    SubmitDairyResponseHandler(DairySubmitClick owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // The HTTP status message stands in when the body is null, so an empty error response
        // still produces text for the toast.
        String responseText = response.body() != null ? response.body() : response.message();

        // This token is the one matched here for an already-submitted dairy. The comparison
        // ignores case.
        if (responseText.equalsIgnoreCase("~YOU_NOT`")){
            owner.submitListener.dairy.submitButton.setProgress(-1);

            new SweetAlertDialog(owner.submitListener.dairy, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Submit Dairy")
                    .setContentText("Sorry,Your Dairy Is Already Submitted.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new DismissAndExitListener(this))
                    .show();

        }
        else if (responseText.equalsIgnoreCase("~success`")){

            owner.submitListener.dairy.submitButton.setProgress(100);

            new SweetAlertDialog(owner.submitListener.dairy, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Submit Dairy")
                    .setContentText("Dairy Submitted Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new DismissAndFinishListener(this))
                    .show();
        }
        else {
            // A reply that matches neither token leaves the form open, with the raw reply text
            // shown to the user.
            owner.submitListener.dairy.submitButton.setProgress(-1);
            Toast.makeText(owner.submitListener.dairy, responseText, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failure uses the dairy activity's own utils object for the no-network dialog, not the
        // formUtils used by the shift handlers.
        owner.submitListener.dairy.submitButton.setProgress(-1);
        owner.submitListener.dairy.utils.showNoNetworkDialog(owner.submitListener.dairy, false);
    }
}
