package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class TravellingFileChooserClickListener implements View.OnClickListener {
    final Travelling owner;

    TravellingFileChooserClickListener(Travelling owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //Create intent chooser instance and start activity
        Intent chooserIntent = Intent.createChooser(com.ipaulpro.afilechooser.a.a_2.a(), "Select a file");
        owner.startActivityForResult(chooserIntent, 27);
    }
}
