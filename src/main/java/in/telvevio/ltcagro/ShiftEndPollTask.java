/*
 * Polls for a location fix to end a shift. It re-posts itself until shiftTracker.location is set,
 * keeping isSubmitting true in the meantime, then clears the flag and calls sendEndShift with the
 * fix.
 */
package in.telvevio.ltcagro;

import android.os.Handler;

class ShiftEndPollTask implements Runnable {

    final ShiftEndClick parent;
    final Handler handler;

    ShiftEndPollTask(ShiftEndClick shiftEndClick, Handler handler) {
        parent = shiftEndClick;
        this.handler = handler;
    }

    @Override
    public void run() {
        parent.parent.isSubmitting = true;
        if (parent.parent.shiftTracker.location == null) {
            handler.post(this);
        } else {
            parent.parent.isSubmitting = false;
            parent.parent.sendEndShift(parent.parent.shiftTracker.location);
        }
    }
}
