/*
 * Starts ending a shift after confirmation. With location permission and a recorded settings
 * status of 1, it polls with ShiftEndPollTask on a new Handler for the calling thread and
 * schedules ShiftEndTimeoutTask. Otherwise the end button goes to progress -1, and a missing
 * permission is requested.
 */
package in.telvevio.ltcagro;

import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShiftEndClick implements SweetAlertDialog.OnSweetClickListener {

    final TodayShift parent;

    ShiftEndClick(TodayShift todayShift) {
        parent = todayShift;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        parent.endButton.setProgress(50);
        parent.locationSent = false;
        if (parent.formUtils.hasLocationPermission(parent)) {
            if (parent.shiftTracker.checkLocationSettings() == 1) {
                final Handler handler = new Handler();
                Runnable updateloc = new ShiftEndPollTask(this, handler);
                handler.post(updateloc);
                Runnable timeoutTask = new ShiftEndTimeoutTask(this, handler, updateloc);
                // 3 * 10000 ms gives a 30 second limit for finding a location before the timeout
                // task stops polling.
                handler.postDelayed(timeoutTask, 3 * 10000);
            } else {
                if (!parent.locationSent) {
                    parent.locationSent = true;
                    parent.endButton.setProgress(-1);
                }
            }
        } else {
            parent.endButton.setProgress(-1);
            parent.formUtils.requestLocationPermission(parent);
        }
    }
}
