package in.telvevio.ltcagro;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import d.ax;
import d.h;
import d.k;

class SubmitDairyResponseHandler implements k<String> {
    final DairySubmitClick owner;

    SubmitDairyResponseHandler(DairySubmitClick owner){
        this.owner = owner;
    }

    @Override
    public void a(h<String> call, ax<String> response) {

        String responseText = response.b();

        if (responseText.equalsIgnoreCase("~YOU_NOT`")){
            owner.activity.diaryField.submitButton.setProgress(-1);

            new SweetAlertDialog(owner.activity.diaryField, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Submit Dairy")
                    .setContentText("Sorry,Your Dairy Is Already Submitted.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new DismissAndExitListener(this))
                    .show();

        }
        else if (responseText.equalsIgnoreCase("~success`")){

            owner.activity.diaryField.submitButton.setProgress(100);

            new SweetAlertDialog(owner.activity.diaryField, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Submit Dairy")
                    .setContentText("Dairy Submitted Successfully.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new DismissAndFinishListener(this))
                    .show();
        }
        else {
            owner.activity.diaryField.submitButton.setProgress(-1);
            Toast.makeText(owner.activity.diaryField, responseText, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(h<String> call, Throwable t) {
        owner.activity.diaryField.submitButton.setProgress(-1);
        owner.activity.diaryField.utils.showNoNetworkDialog(owner.activity.diaryField, false);
    }
}
