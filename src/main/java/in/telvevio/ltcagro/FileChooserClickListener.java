package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class FileChooserClickListener implements View.OnClickListener {
    final chat chatActivity;
    FileChooserClickListener(chat activity) {
        chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent target = com.ipaulpro.afilechooser.a.a_2.a();
        Intent intent = Intent.createChooser(target, "Select a file");

        chatActivity.startActivityForResult(intent, 27);
    }
}
