/*
 * Follows one file upload for Food and mirrors each stage on browseButton and the cancel layout.
 * fileSize is reused as the last byte count seen, so the shown progress never moves backwards. On
 * success the server's reply becomes selectedFile, which the submit listener later sends.
 */
package in.telvevio.ltcagro;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class FoodUploadCallback extends TextHttpResponseHandler {

    final Food food;

    FoodUploadCallback(Food food) {
        this.food = food;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        food.browseButton.setProgress(-1);
        food.browseButton.setText("Retry");
        food.browseButton.setEnabled(true);
        ((TextView) food.findViewById(R.id.fileName)).setText(food.selectedFile);
        food.cancelLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Reset before the upload starts, so the first progress chunk passes the byte-count check
        // in onProgress.
        food.fileSize = 0;
        super.onStart();
        food.cancelLayout.setVisibility(View.VISIBLE);
        food.browseButton.setProgress(0);
        food.browseButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        food.fileSize = 0;
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        food.browseButton.setProgress(100);
        food.browseButton.setText("Done");
        Log.i("FIELD_APP_NET", response + "    " + statusCode);
        food.fileSize = 0;
        food.selectedFile = response;
    }

    @Override
    public void onProgress(long sent, long totalSize) {
        // Integer division: 300 of 1000 bytes gives 30, and 999 of 1000 gives 99.
        long donePercentage = sent * 100 / totalSize;
        // Repeated or smaller byte counts are skipped, and so is a computed 100, so only onSuccess
        // sets 100 and "Done".
        if (food.fileSize < sent && donePercentage < 100) {
            food.fileSize = sent;
            food.browseButton.setProgress((int) donePercentage);
            food.browseButton.setText(donePercentage + "%");
            super.onProgress(sent, totalSize);
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        ((TextView) food.findViewById(R.id.fileName)).setText(food.selectedFile);
        food.browseButton.setProgress(0);
        food.browseButton.setEnabled(true);
        food.cancelLayout.setVisibility(View.GONE);
    }
}
