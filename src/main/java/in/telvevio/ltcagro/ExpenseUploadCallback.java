/*
 * Tracks the attachment upload for the Expenses screen and mirrors it on browseButton, which
 * doubles as the progress bar. Expenses.fileSize holds the highest byte count reported so far. It
 * is reset to 0 at start, on success and at finish, so each upload counts from nothing. On success
 * the server's reply replaces selectedFile; on failure or cancel the file-name label is restored
 * from selectedFile and the cancel row is hidden.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

class ExpenseUploadCallback extends com.loopj.android.http.TextHttpResponseHandler {
    final in.telvevio.ltcagro.Expenses expenses;

    ExpenseUploadCallback(in.telvevio.ltcagro.Expenses owner) {
        expenses = owner;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        expenses.browseButton.setProgress(-1);
        expenses.browseButton.setText("Retry");
        expenses.browseButton.setEnabled(true);
        ((TextView) expenses.findViewById(R.id.fileName)).setText(expenses.selectedFile);
        expenses.cancelLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        expenses.fileSize = 0;
        super.onStart();
        expenses.cancelLayout.setVisibility(View.VISIBLE);
        // Progress 0 does not yet block AddExpenseClickListener. The first accepted progress
        // report moves the bar into the 1 to 99 range that does block it.
        expenses.browseButton.setProgress(0);
        expenses.browseButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        expenses.fileSize = 0;
        super.onFinish();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        expenses.browseButton.setProgress(100);
        expenses.browseButton.setText("Done");
        Log.i("FARMAPP_NET", s + "    " + i + "       " + headers.toString());
        expenses.fileSize = 0;
        // The server's reply text, not the picked file's name, is what selectedFile holds from
        // here on.
        expenses.selectedFile = s;
    }

    @Override
    public void onProgress(long bytesw, long totb) {
        // Example: 512 of 2048 bytes gives 512*100/2048 = 25. Multiplying before dividing keeps
        // the integer percentage from collapsing to 0.
        long currentProgress = (long) (bytesw * 100 / totb);
        // only move the bar forward and leave 100% for the success callback
        if (expenses.fileSize < bytesw && currentProgress < 100) {
            // Any report whose byte count is not above the stored fileSize is ignored, so the bar
            // never moves backwards.
            expenses.fileSize = bytesw;
            expenses.browseButton.setProgress((int) currentProgress);
            expenses.browseButton.setText(currentProgress + "%");
            super.onProgress(bytesw, totb);
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        ((TextView) expenses.findViewById(R.id.fileName)).setText(expenses.selectedFile);
        expenses.browseButton.setProgress(0);
        expenses.browseButton.setEnabled(true);
        expenses.cancelLayout.setVisibility(View.GONE);
    }
}
