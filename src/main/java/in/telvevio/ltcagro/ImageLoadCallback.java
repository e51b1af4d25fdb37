/*
 * Picasso callback for the full-size profile image load. It hides the profile's progress bar on
 * both outcomes. On failure it also shows a short network error toast, using the application
 * context.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.Toast;

class ImageLoadCallback implements com.squareup.picasso.Callback {

    final ImageZoomClickListener clickListener;

    ImageLoadCallback(ImageZoomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess() {
        clickListener.profileActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        clickListener.profileActivity.progressBar.setVisibility(View.GONE);
        Toast.makeText(clickListener.profileActivity.getApplicationContext(), "Network Error,Try After Sometime.", Toast.LENGTH_SHORT).show();
    }
}
