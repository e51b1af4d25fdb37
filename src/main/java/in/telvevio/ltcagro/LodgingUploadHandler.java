/*
 * Drives the Lodging screen's upload widgets from the callbacks of one HTTP upload. On start it
 * disables the browse button and shows the cancel row; as bytes go out it turns the button into a
 * percentage bar; on failure or cancel it restores the button. Lodging.fileSize holds the highest
 * byte count already drawn and is reset to zero at start, finish and success, so the bar only
 * moves forward. On success the server's reply text replaces Lodging.selectedFile.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class LodgingUploadHandler extends com.loopj.android.http.TextHttpResponseHandler {

    final Lodging owner;

    LodgingUploadHandler(Lodging owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {

        owner.browseButton.setProgress(-1);
        // set progress to -1 (set error)
        owner.browseButton.setText("Retry");
        owner.browseButton.setEnabled(true);
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFile);
        owner.cancelLayout.setVisibility(View.GONE);

    }

    @Override
    public void onStart() {
        // Reset before any progress arrives, so the first positive sent count is always drawn.
        owner.fileSize = 0;
        super.onStart();
        owner.cancelLayout.setVisibility(View.VISIBLE);
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        owner.fileSize = 0;
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {

        owner.browseButton.setProgress(100);
        owner.browseButton.setText("Done");
        // Logs the reply and status code for tracing.
        Log.i("FIELD_APP_NET", response + "    " + statusCode + "       " + headers.toString());
        owner.fileSize = 0;
        // The server's reply, not the local path, becomes the name that onFailure and onCancel
        // later put back in the label.
        owner.selectedFile = response;

    }

    @Override
    public void onProgress(long sent, long totalSize) {
        // Integer share of bytes sent: 512 of 2048 gives 25, drawn as "25%".
        long donePercentage = sent * 100 / totalSize;
        // Redraws only when sent has grown past the last drawn count and the share is below 100.
        // Repeated or backward reports are ignored, and 100 is left for onSuccess to set together
        // with "Done".
        if (owner.fileSize < sent && donePercentage < 100) {
            owner.fileSize = sent;
            owner.browseButton.setProgress((int) donePercentage);
            owner.browseButton.setText(donePercentage + "%");
            super.onProgress(sent, totalSize);
        }

    }

    @Override
    public void onCancel() {
        super.onCancel();
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFile);
        // Unlike onFailure, the button goes back to zero instead of the error state, and its text
        // is left unchanged.
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(true);
        owner.cancelLayout.setVisibility(View.GONE);
    }
}
