/*
 * Opens a system chooser over a get-content intent so the user can pick an attachment. The result
 * comes back to the Expenses activity's onActivityResult with request code 27.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

import com.ipaulpro.afilechooser.utils.FileUtils;

class FilePickClickListener implements android.view.View.OnClickListener {
    final in.telvevio.ltcagro.Expenses expenses;

    FilePickClickListener(in.telvevio.ltcagro.Expenses owner) {
        expenses = owner;
    }

    @Override
    public void onClick(View v) {
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(
                target, "Select a file");
        expenses.startActivityForResult(intent, 27);
    }
}
