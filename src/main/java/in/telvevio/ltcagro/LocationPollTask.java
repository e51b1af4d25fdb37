/*
 * Polls for a location fix when a shift starts. Each run marks the activity as submitting and
 * re-posts itself on the same handler until shiftTracker.location is set, then clears the flag and
 * calls sendStartShift with that location.
 */
package in.telvevio.ltcagro;

import android.os.Handler;

class LocationPollTask implements Runnable {

    final ShiftStartClick parent;
    final Handler handler;

    LocationPollTask(ShiftStartClick shiftStartClick, Handler handler) {
        parent = shiftStartClick;
        this.handler = handler;
    }

    @Override
    public void run() {
        parent.activity.isSubmitting = true;
        // Keep re-posting until a location fix is available.
        if (parent.activity.shiftTracker.location == null) {
            handler.post(this);
        } else {
            parent.activity.isSubmitting = false;
            parent.activity.sendStartShift(parent.activity.shiftTracker.location);
        }
    }
}
