/*
 * Handles the confirm button of the start-shift dialog for an absent user. It opens
 * MonthAttendance for the current month and then dismisses the dialog.
 */
package in.telvevio.ltcagro;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Calendar;

class StartShiftAbsentGoToAttendanceListener implements SweetAlertDialog.OnSweetClickListener {
    final StartShiftResponseHandler owner;

    StartShiftAbsentGoToAttendanceListener(StartShiftResponseHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog oAlertDialog) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);

        Intent attendance = new Intent(owner.owner, MonthAttendance.class);
        // Calendar.MONTH starts at 0, so month index 11 becomes "12-" followed by the year.
        attendance.putExtra("date", (month+1)+"-"+year);
        owner.owner.startActivity(attendance);

        oAlertDialog.dismissWithAnimation();
    }
}
