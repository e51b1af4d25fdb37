/*
 * Aborts the Miscellaneous screen's running upload and puts the screen back in its idle state. The
 * chosen name reverts to "No File", the browse button returns to zero progress and is enabled
 * again, and the cancel control is hidden.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.TextView;

class CancelUploadListener implements View.OnClickListener {
    final Miscellaneous owner;

    CancelUploadListener(Miscellaneous owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedFileName = "No File";
        // The upload was posted with the application context, so cancelling by that context
        // reaches it; true lets a request already in flight be interrupted.
        owner.uploader.cancelRequests(owner.getApplicationContext(), true);
        owner.browseButton.setProgress(0);
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFileName);
        owner.cancelRipple.setVisibility(View.GONE);
        owner.browseButton.setEnabled(true);
    }
}
