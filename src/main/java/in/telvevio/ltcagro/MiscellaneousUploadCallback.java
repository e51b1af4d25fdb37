/*
 * Receives loopj's callbacks for one Miscellaneous upload and keeps that screen in step. onStart
 * disables browsing and shows cancelRipple, and onProgress only moves the button forward.
 * onSuccess, onFailure and onCancel each leave the button in a final state. lastProgress is shared
 * with Miscellaneous and reset at start, at finish and on success.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Drives the browse button and cancel ripple on Miscellaneous through the stages of one upload;
 * every override writes straight into that activity's fields.
 */
class MiscellaneousUploadCallback extends com.loopj.android.http.TextHttpResponseHandler {

    final Miscellaneous activity;

    MiscellaneousUploadCallback(Miscellaneous miscellaneous) {
        activity = miscellaneous;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
        // Progress -1 puts the button in its error state; it is re-enabled so the user can retry.
        activity.browseButton.setProgress(-1);
        // "Retry" replaces the percent text left by onProgress.
        activity.browseButton.setText("Retry");
        activity.browseButton.setEnabled(true);
        TextView myMsg = (TextView) activity.findViewById(R.id.fileName);
        // Shows the previous file name again, since a failed upload does not change
        // selectedFileName.
        myMsg.setText(activity.selectedFileName);
        activity.cancelRipple.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // lastProgress holds a byte count, not a percent. It is reset so the first chunk of a new
        // upload is accepted by the onProgress(long, long) guard.
        activity.lastProgress = 0;
        super.onStart();
        activity.cancelRipple.setVisibility(View.VISIBLE);
        activity.browseButton.setProgress(0);
        // Disabled so no second pick can start while this upload runs; the failure and cancel
        // overrides turn it back on.
        activity.browseButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // Reset again once the request ends, whatever the outcome, so a stale byte count cannot
        // hold back the next upload's progress.
        activity.lastProgress = 0;
        super.onFinish();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseBody) {

        activity.browseButton.setProgress(100);
        activity.browseButton.setText("Done");
        Log.i("LTC_AGRO_NET", responseBody + "    " + i + "       " + headers.toString());
        activity.lastProgress = 0;
        // The response body replaces the chosen file name, so later code sees whatever the server
        // returned.
        activity.selectedFileName = responseBody;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // For example, 512 of 2048 bytes gives 25.
        long progress = bytesWritten * 100 / totalSize;
        // Ignores repeated or older byte counts and stops at 99%; 100% and "Done" are set only by
        // the success override.
        if (activity.lastProgress < bytesWritten && progress < 100) {
            // Stored before the button changes, so the next chunk is compared against this one.
            activity.lastProgress = bytesWritten;
            activity.browseButton.setProgress((int) progress);
            activity.browseButton.setText(progress + "%");
            super.onProgress(bytesWritten, totalSize);
        }

    }

    @Override
    public void onCancel() {
        super.onCancel();
        TextView myMsg = (TextView) activity.findViewById(R.id.fileName);
        myMsg.setText(activity.selectedFileName);
        // Progress 0 with the button enabled returns it to idle, so another file can be picked;
        // the button text is left as it was.
        activity.browseButton.setProgress(0);
        activity.browseButton.setEnabled(true);
        activity.cancelRipple.setVisibility(View.GONE);
    }
}
