package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class ChooseFileClickListener implements View.OnClickListener {
    final Lodging lodging;

    ChooseFileClickListener(Lodging lodging) {
        this.lodging = lodging;
    }

    @Override
    public void onClick(View v) {
        Intent getContentIntent = com.ipaulpro.afilechooser.a.a_2.a();
        Intent intent = Intent.createChooser(getContentIntent, "Select a file");
        lodging.startActivityForResult(intent, 27);
    }
}
