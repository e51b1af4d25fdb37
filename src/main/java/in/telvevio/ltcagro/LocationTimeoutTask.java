/*
 * Ends the shift-start location wait after its delay. If polling is still marked as submitting, it
 * clears the flag and removes the pending poll task. When nothing has been reported yet, it marks
 * locationSent, sets the start button's progress to -1 and shows a toast. If the poll already sent
 * a location, isSubmitting is false and nothing happens.
 */
package in.telvevio.ltcagro;

import android.os.Handler;
import android.widget.Toast;

class LocationTimeoutTask implements Runnable {
    final ShiftStartClick parent;
    final Handler handler;
    final Runnable callback;

    LocationTimeoutTask(ShiftStartClick shiftStartClick, Handler handler, Runnable callback) {
        parent = shiftStartClick;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (parent.activity.isSubmitting) {
            parent.activity.isSubmitting = false;
            handler.removeCallbacks(callback);
            if (!parent.activity.locationSent) {
                parent.activity.locationSent = true;
                parent.activity.startButton.setProgress(-1);
                Toast.makeText(parent.activity.getApplicationContext(), "Unable to find loction", Toast.LENGTH_LONG).show();
            }
        }
    }
}
