/*
 * Submits the travelling reimbursement form. It refuses while an upload is running or while a
 * field in the scroll view is empty. Otherwise it posts the uid, a fixed rem_type and all form
 * text together with the attachment name. It sends these through the activity's shared uploader,
 * and TravellingSubmitResponseHandler handles the reply.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import in.telvevio.ltcagro.utility.ChatUtils;

class TravellingSubmitClickListener implements View.OnClickListener {
    final Travelling owner;

    TravellingSubmitClickListener(Travelling owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Progress strictly between 0 and 100 means an upload is still running. Both 0 (idle) and
        // -1 (failed) let the submission continue.
        if (owner.browseButton.getProgress() > 0 && owner.browseButton.getProgress() < 100) {
            Toast.makeText(
                    owner.getApplicationContext(),
                    "File uploading is in progress, Please Wait.",
                    Toast.LENGTH_LONG
            ).show();
        }
        else if (!ChatUtils.isFormFilled((ScrollView) owner.findViewById(R.id.scrollView))){
            Toast.makeText(
                    owner.getApplicationContext(),
                    "Error!.. Please fill all values",
                    Toast.LENGTH_LONG
            ).show();
        }
        else {
            RequestParams values = new RequestParams();
            values.put("uid", owner.preferences.getString("uid", ""));
            values.put("rem_type",1);
            // All visible form text is joined into the single "column" parameter.
            values.put("column", ChatUtils.collectFormText((ScrollView) owner.findViewById(R.id.scrollView),""));
            // After a successful upload this holds the server's reply from
            // TravellingUploadProgressHandler. Otherwise it holds "No File" or whatever name is
            // currently set.
            values.put("file", owner.selectedFileName);
            owner.uploader.post(owner.getApplicationContext(), "http://api.example/webServices/rembersmentAdd.php",values, new TravellingSubmitResponseHandler(this));
        }
    }
}
