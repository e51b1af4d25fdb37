/*
 * Shows the full-size image view with a progress bar and loads the stored imagePath into it with
 * Picasso. ImageLoadCallback hides the bar when the load ends.
 */
package in.telvevio.ltcagro;

import android.util.Log;
import android.view.View;

class ImageZoomClickListener implements View.OnClickListener {
    final profile profileActivity;

    ImageZoomClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.fullImage.setVisibility(View.VISIBLE);
        profileActivity.progressBar.setVisibility(View.VISIBLE);
        Log.i("FARM_APP_IMAGE", "start");
        Log.i("FARM_APP_IMAGE", "http://portal.example/webServices/uploads/" + profileActivity.imagePath);
        // The current thumbnail drawable is both the placeholder and the error image, so the full
        // view shows the thumbnail while loading and after a failed load.
        com.squareup.picasso.Picasso.with(profileActivity.getApplicationContext())
                .load("http://portal.example/webServices/uploads/" + profileActivity.imagePath)
                .error(profileActivity.userImage.getDrawable())
                .placeholder(profileActivity.userImage.getDrawable())
                .into(profileActivity.fullImage, new ImageLoadCallback(this));
    }
}
