package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class BrowseClickListener implements View.OnClickListener {
    final Miscellaneous owner;

    BrowseClickListener(Miscellaneous owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Create intent to show the selector dialog
        Intent target = com.ipaulpro.afilechooser.a.a_2.a();
        target=Intent.createChooser(target, "Select a file");
        owner.startActivityForResult(target, Miscellaneous.FILE_REQUEST_CODE);
    }
}
