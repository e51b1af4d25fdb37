/*
 * Drives the browse button while an attachment uploads. onStart disables the button and shows the
 * cancel control. onProgress shows rising percentages. onSuccess stores the server's reply as
 * selectedFileName. onFailure and onCancel re-enable the button. The activity's uploadProgress
 * field holds the highest byte count shown so far and is reset to 0 at start and finish.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;

class TravellingUploadProgressHandler extends TextHttpResponseHandler {
    final Travelling owner;

    TravellingUploadProgressHandler(Travelling owner){
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        owner.browseButton.setProgress(-1);
        owner.browseButton.setText("Retry");
        owner.browseButton.setEnabled(true);
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFileName);
        owner.cancelRipple.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Resetting before super.onStart ensures progress events from this upload are compared
        // against zero, not a previous upload's count.
        owner.uploadProgress = 0;
        super.onStart();

        owner.cancelRipple.setVisibility(View.VISIBLE);
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        owner.uploadProgress = 0;
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        owner.browseButton.setProgress(100);
        owner.browseButton.setText("Done");
        owner.uploadProgress = 0;
        // The reply body replaces the local file name, and TravellingSubmitClickListener later
        // sends it as "file".
        owner.selectedFileName = responseBody;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {

        // For example, 512 bytes of 2048 gives 512 * 100 / 2048 = 25, shown as "25%".
        long progress = bytesWritten * 100 / totalSize;
        // Updates are shown only when bytesWritten grows and the value is below 100. Repeated or
        // stale events are ignored, and 100 is left for onSuccess to set along with "Done".
        if(owner.uploadProgress < bytesWritten && progress < 100) {
            owner.uploadProgress = bytesWritten;
            owner.browseButton.setProgress((int) progress);
            owner.browseButton.setText(progress + "%");
            super.onProgress(bytesWritten, totalSize);
        }
    }

    @Override
    public void onCancel() {
        // After a cancel, the label shows selectedFileName again and the button returns to idle,
        // as the clear listener does.
        super.onCancel();
        ((TextView) owner.findViewById(R.id.fileName)).setText(owner.selectedFileName);
        owner.browseButton.setProgress(0);
        owner.browseButton.setEnabled(true);
        owner.cancelRipple.setVisibility(View.GONE);
    }
}
