package in.telvevio.ltcagro;

import android.view.View;
import android.widget.Toast;

class ImageLoadCallback implements com.d.a.m {

    final ImageZoomClickListener clickListener;

    ImageLoadCallback(ImageZoomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a() {
        clickListener.profileActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        clickListener.profileActivity.progressBar.setVisibility(View.GONE);
        Toast.makeText(clickListener.profileActivity.getApplicationContext(), "Network Error,Try After Sometime.", Toast.LENGTH_SHORT).show();
    }
}
