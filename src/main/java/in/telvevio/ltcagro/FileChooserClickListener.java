/*
 * Launches a system chooser for picking any file. The result returns to chat.onActivityResult
 * under request code 27, which must match the case there.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

import com.ipaulpro.afilechooser.utils.FileUtils;

class FileChooserClickListener implements View.OnClickListener {
    final chat chatActivity;
    FileChooserClickListener(chat activity) {
        chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, "Select a file");

        chatActivity.startActivityForResult(intent, 27);
    }
}
