/*
 * Closes the change-image dialog, then starts the image chooser for a result under request code
 * 200, which the profile activity receives.
 */
package in.telvevio.ltcagro;

import android.view.View;

class GalleryPickClickListener implements View.OnClickListener {

    final profile profileActivity;

    GalleryPickClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.changeImageDialog.cancel();
        profileActivity.startActivityForResult(profileActivity.createImageChooserIntent(), 200);
    }
}
