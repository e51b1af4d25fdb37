/*
 * Opens a system chooser for picking any content, and hands the result back to the owning
 * Miscellaneous screen. That screen recognises the result by FILE_REQUEST_CODE and starts the
 * upload.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

import com.ipaulpro.afilechooser.utils.FileUtils;

class BrowseClickListener implements View.OnClickListener {
    final Miscellaneous owner;

    BrowseClickListener(Miscellaneous owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Create intent to show the selector dialog
        Intent target = FileUtils.createGetContentIntent();
        target=Intent.createChooser(target, "Select a file");
        // The result is routed to the activity, not to this listener, so the owner's
        // onActivityResult must handle this request code.
        owner.startActivityForResult(target, Miscellaneous.FILE_REQUEST_CODE);
    }
}
