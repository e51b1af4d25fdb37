/*
 * Handles the remove-image reply. On the success marker the user image is cleared and the button
 * completes; otherwise the button fails with a toast. The change-image dialog is cancelled either
 * way.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

class RemoveImageCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final RemoveImageClickListener clickListener;

    RemoveImageCallback(RemoveImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // res is null when the request failed
    @Override
    public void onCompleted(Exception e, String res) {
        if (res != null && res.equalsIgnoreCase("~success`")) {
            clickListener.profile.userImage.setImageDrawable(null);
            clickListener.button.setProgress(100);
            // The dialog is cancelled from code here because the click handler blocked back and
            // outside-touch cancelling.
            clickListener.profile.changeImageDialog.cancel();
        } else {
            clickListener.button.setProgress(-1);
            clickListener.profile.changeImageDialog.cancel();
            Toast.makeText(clickListener.profile, "Failed, Try After Some Time.", Toast.LENGTH_SHORT).show();
        }
    }
}
