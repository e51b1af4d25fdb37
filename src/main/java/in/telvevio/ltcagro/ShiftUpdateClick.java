/*
 * Confirms a shift status update. An empty description shows an error dialog and sets the update
 * button to -1. Otherwise the uid, shiftCode as "status" and the description as "disc" are sent
 * through shiftApi.updateShift, and the reply goes to UpdateShiftResponseHandler.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

class ShiftUpdateClick implements SweetAlertDialog.OnSweetClickListener {

    final TodayShift activity;

    ShiftUpdateClick(TodayShift todayShift) {
        this.activity = todayShift;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        activity.updateButton.setProgress(50);
        if (activity.descriptionText.length() == 0) {
            activity.updateButton.setProgress(-1);
            // A new dialog is built because the confirm dialog was already dismissed above.
            SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
            alertDialog.setTitleText("Update Shift");
            alertDialog.setContentText("Please Enter Description");
            alertDialog.setConfirmText("Ok");
            alertDialog.setConfirmClickListener(null);
            alertDialog.show();
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", activity.preferences.getString("uid", ""));
            map.put("status", activity.shiftCode);
            map.put("disc", activity.descriptionText);
            activity.shiftApi.updateShift(map).enqueue(new UpdateShiftResponseHandler(this));
        }
    }
}
