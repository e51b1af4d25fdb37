/*
 * Opens the profile activity's change-image dialog on click; the gallery-pick and remove-image
 * handlers later close that dialog.
 */
package in.telvevio.ltcagro;

import android.view.View;

class ProfileActionClickListener implements View.OnClickListener {
    final profile profileActivity;

    ProfileActionClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.showChangeImageDialog();
    }
}
