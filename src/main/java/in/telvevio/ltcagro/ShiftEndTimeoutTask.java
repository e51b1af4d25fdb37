/*
 * Ends the shift-end location wait after 30 seconds. If polling is still marked as submitting, it
 * clears the flag and removes the pending poll task. If nothing has been reported yet, it marks
 * locationSent, sets the end button's progress to -1 and shows a toast.
 */
package in.telvevio.ltcagro;

import android.os.Handler;
import android.widget.Toast;

class ShiftEndTimeoutTask implements Runnable {

    final ShiftEndClick parent;
    final Handler handler;
    final Runnable callback;

    ShiftEndTimeoutTask(ShiftEndClick shiftEndClick, Handler handler, Runnable callback) {
        parent = shiftEndClick;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (parent.parent.isSubmitting) {
            parent.parent.isSubmitting = false;
            handler.removeCallbacks(callback);
            if (!parent.parent.locationSent) {
                parent.parent.locationSent = true;
                parent.parent.endButton.setProgress(-1);
                Toast.makeText(parent.parent.getApplicationContext(), "Unable to find loction", Toast.LENGTH_LONG).show();
            }
        }
    }
}
