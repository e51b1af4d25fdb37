/*
 * Handles the confirm button of the update-shift refusal dialog. It opens MonthAttendance on the
 * ShiftUpdateClick's activity with the current one-based month and year, then dismisses the
 * dialog.
 */
package in.telvevio.ltcagro;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Calendar;

class UpdateShiftGoToAttendanceListener implements SweetAlertDialog.OnSweetClickListener {
    final UpdateShiftResponseHandler owner;

    UpdateShiftGoToAttendanceListener(UpdateShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);

        Intent attendance = new Intent(owner.owner.activity, MonthAttendance.class);
        // Calendar months start at 0, so index 6 is sent as "7-" followed by the year.
        attendance.putExtra("date", (month+1)+"-"+year);
        owner.owner.activity.startActivity(attendance);

        oAlertDialog.dismissWithAnimation();
    }
}
