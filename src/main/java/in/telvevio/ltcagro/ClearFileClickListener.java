/*
 * Resets the Lodging screen's file selection on click: the stored file becomes the "No File"
 * placeholder, pending uploader requests are cancelled and the browse button returns to an
 * enabled, zero-progress state.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.TextView;

class ClearFileClickListener implements View.OnClickListener {
    final Lodging lodging;

    ClearFileClickListener(Lodging lodging) {
        this.lodging = lodging;
    }

    @Override
    public void onClick(View v) {
        lodging.selectedFile = "No File";
        lodging.uploader.cancelRequests(lodging.getApplicationContext(), true);
        lodging.browseButton.setProgress(0);
        ((TextView) lodging.findViewById(R.id.fileName)).setText(lodging.selectedFile);
        lodging.cancelLayout.setVisibility(View.GONE);
        lodging.browseButton.setEnabled(true);
    }
}
