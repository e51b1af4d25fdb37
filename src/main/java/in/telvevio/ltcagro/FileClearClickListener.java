/*
 * Clears the chosen attachment. selectedFile goes back to "No File", any request running on the
 * shared uploader for this context is cancelled, and the button and label return to their idle
 * state with the cancel row hidden.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.TextView;

class FileClearClickListener implements android.view.View.OnClickListener {
    final in.telvevio.ltcagro.Expenses expenses;

    FileClearClickListener(in.telvevio.ltcagro.Expenses owner) {
        expenses = owner;
    }

    @Override
    public void onClick(View v) {
        expenses.selectedFile = "No File";
        // Passing true lets requests that are already running be interrupted, not just those still
        // queued.
        expenses.uploader.cancelRequests(expenses.getApplicationContext(), true);
        expenses.browseButton.setProgress(0);
        ((TextView) expenses.findViewById(R.id.fileName)).setText(expenses.selectedFile);
        expenses.cancelLayout.setVisibility(View.GONE);
        expenses.browseButton.setEnabled(true);
    }
}
