/*
 * Starts a shift after confirmation. The button goes to progress 50, then with permission and a
 * recorded settings status of 1, LocationPollTask polls for a fix on a new Handler while
 * LocationTimeoutTask gives up after 30000 ms. Without permission it sets -1 and requests the
 * permission.
 */
package in.telvevio.ltcagro;

import android.os.Handler;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShiftStartClick implements SweetAlertDialog.OnSweetClickListener {

    final TodayShift activity;

    ShiftStartClick(TodayShift todayShift) {
        activity = todayShift;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Reset first so this attempt can report its own failure once. The timeout task and the
        // else branch below both check and set it.
        activity.locationSent = false;
        sweetAlertDialog.dismissWithAnimation();
        activity.startButton.setProgress(50);
        Log.i("alex_doe", "start geting");
        if (activity.formUtils.hasLocationPermission(activity)) {
            // Only a recorded status of 1 starts polling. A status of 0, 2 or 3 ends the attempt
            // at once with progress -1 and no toast.
            if (activity.shiftTracker.checkLocationSettings() == 1) {
                final Handler handler = new Handler();
                Runnable updateloc = new LocationPollTask(this, handler);
                handler.post(updateloc);
                Runnable timeoutTask = new LocationTimeoutTask(this, handler, updateloc);
                handler.postDelayed(timeoutTask, 3 * 10000);
            } else {
                if (!activity.locationSent) {
                    activity.locationSent = true;
                    activity.startButton.setProgress(-1);
                }
            }
        } else {
            activity.startButton.setProgress(-1);
            activity.formUtils.requestLocationPermission(activity);
        }
    }
}
