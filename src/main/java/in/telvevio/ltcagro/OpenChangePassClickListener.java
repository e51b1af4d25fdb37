/*
 * Opens the change-password screen on click and leaves the profile activity on the back stack, so
 * returning lands on the profile again.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenChangePassClickListener implements View.OnClickListener {
    final profile profileActivity;

    OpenChangePassClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.startActivity(new Intent(profileActivity, changepass.class));
    }
}
