/*
 * Asks the server to remove the profile image for the stored uid and reports back through
 * RemoveImageCallback.
 */
package in.telvevio.ltcagro;

import android.view.View;

import com.dd.processbutton.iml.ActionProcessButton;

class RemoveImageClickListener implements View.OnClickListener {
    final profile profile;
    final ActionProcessButton button;

    RemoveImageClickListener(profile profile, ActionProcessButton button) {
        this.profile = profile;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The dialog is locked against back and outside touches, so it stays open until the
        // callback cancels it.
        profile.changeImageDialog.setCancelable(false);
        profile.changeImageDialog.setCanceledOnTouchOutside(false);
        // 50 marks the request as in progress until the callback sets 100 or -1.
        button.setProgress(50);
        com.koushikdutta.ion.Ion.with(profile)
                .load("POST", "http://portal.example/webServices/removeProfileImg.php")
                .setBodyParameter("uid", profile.preferences.getString("uid", ""))
                .asString()
                .setCallback(new RemoveImageCallback(this));
    }
}
