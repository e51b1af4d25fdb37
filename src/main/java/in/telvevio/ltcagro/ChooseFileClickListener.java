/*
 * Opens a system chooser over FileUtils' get-content intent when the attached view is clicked, so
 * the user can pick a file for the Lodging screen.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

import com.ipaulpro.afilechooser.utils.FileUtils;

class ChooseFileClickListener implements View.OnClickListener {
    final Lodging lodging;

    ChooseFileClickListener(Lodging lodging) {
        this.lodging = lodging;
    }

    @Override
    public void onClick(View v) {
        Intent getContentIntent = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(getContentIntent, "Select a file");
        // The pick comes back through Lodging's activity result with request code 27.
        lodging.startActivityForResult(intent, 27);
    }
}
