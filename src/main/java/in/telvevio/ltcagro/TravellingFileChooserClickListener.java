/*
 * When clicked, opens the system chooser for a get-content intent from FileUtils. The picked file
 * comes back to Travelling's onActivityResult under FILE_REQUEST_CODE.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

import com.ipaulpro.afilechooser.utils.FileUtils;

class TravellingFileChooserClickListener implements View.OnClickListener {
    final Travelling owner;

    TravellingFileChooserClickListener(Travelling owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //Create intent chooser instance and start activity
        Intent chooserIntent = Intent.createChooser(FileUtils.createGetContentIntent(), "Select a file");
        // The result is delivered to the Travelling activity, so that activity must handle
        // FILE_REQUEST_CODE.
        owner.startActivityForResult(chooserIntent, Travelling.FILE_REQUEST_CODE);
    }
}
