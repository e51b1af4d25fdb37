/*
 * Handles the confirm button of the diary dialog: an empty draft turns the same dialog into an
 * error prompt, and otherwise the dialog closes and the draft is posted with the user id through
 * ApiClient.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

import in.telvevio.ltcagro.utility.ApiClient;

import java.util.HashMap;
import java.util.Map;

class DairySubmitClick implements SweetAlertDialog.OnSweetClickListener {

    final DairySubmitListener submitListener;

    DairySubmitClick(DairySubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (submitListener.dairy.diaryDraft.length() == 0) {
            // Reuses the same dialog as an error message. A null listener means the next confirm
            // only closes the dialog.
            sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sweetAlertDialog.setTitleText("Opps!");
            sweetAlertDialog.setContentText("Please Fill Your Dairy");
            sweetAlertDialog.setConfirmText("Ok");
            sweetAlertDialog.setConfirmClickListener(null);
        } else {
            sweetAlertDialog.dismissWithAnimation();
            // Progress is set to 50 before the request is queued. The reply goes to
            // SubmitDairyResponseHandler, which receives this click object.
            submitListener.dairy.submitButton.setProgress(50);
            Map<String, String> map = new HashMap<String, String>();
            // A missing uid preference is sent as an empty string rather than stopping the
            // request.
            map.put("uid", submitListener.dairy.prefs.getString("uid", ""));
            map.put("dairy", submitListener.dairy.diaryDraft);
            ApiClient.getService().dailyDairy(map).enqueue(new SubmitDairyResponseHandler(this));
        }
    }
}
