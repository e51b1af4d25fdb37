/*
 * Handles the profile update reply. The success marker closes the profile screen with a
 * confirmation toast. Anything else, including a failed request with a null message, resets the
 * buttons so the user can retry.
 */
package in.telvevio.ltcagro;

import android.widget.Toast;

class ProfileUpdateCallback implements com.koushikdutta.async.future.FutureCallback<String> {

    final ProfileUpdateClickListener clickListener;

    ProfileUpdateCallback(ProfileUpdateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // message is null when the request failed
    @Override
    public void onCompleted(Exception e, String message) {
        if (message != null && message.equalsIgnoreCase("~success`")) {
            clickListener.profileActivity.finish();
            Toast.makeText(clickListener.profileActivity.getApplicationContext(), "Profile Update Successfully", Toast.LENGTH_LONG).show();
        } else {
            // -1 puts the process button in its error state, and both buttons are re-enabled,
            // undoing what ProfileUpdateClickListener set before sending.
            clickListener.profileActivity.registerButton.setProgress(-1);
            clickListener.profileActivity.registerButton.setEnabled(true);
            clickListener.profileActivity.submitButton.setEnabled(true);
            Toast.makeText(clickListener.profileActivity.getApplicationContext(), "Error!...Profile Update Fail", Toast.LENGTH_LONG).show();
        }
    }
}
