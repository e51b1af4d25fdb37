/*
 * Submits the Miscellaneous claim form. It refuses while an upload shows partial progress, then
 * checks that every field in the scroll view is filled. After that it posts the uid, rem_type 4,
 * the collected field text and selectedFileName through the screen's shared uploader, with
 * RembersmentResponseHandler reporting the result.
 */
package in.telvevio.ltcagro;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import in.telvevio.ltcagro.utility.ChatUtils;

class SubmitFormListener implements View.OnClickListener {
    final Miscellaneous owner;

    SubmitFormListener(Miscellaneous owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Progress strictly between 0 and 100 means an upload is running. Idle (0), done (100) and
        // error (-1) all allow the submit, so 40 blocks it while -1 after a failed upload does
        // not.
        if (owner.browseButton.getProgress() > 0 && owner.browseButton.getProgress() < 100) {
            Toast.makeText(owner.getApplicationContext(), "File uploading is in progress, Please Wait.", Toast.LENGTH_LONG).show();
        } else {
            // The check covers the whole scroll view, so every input inside it must be filled.
            boolean isFormFilled = ChatUtils.isFormFilled((ScrollView) owner.findViewById(R.id.scrollView));
            if (isFormFilled) {
                com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
                // Reads the uid from the same "LtcAgro" preferences the screens use; a missing uid
                // is sent as the empty string.
                params.put("uid", owner.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE).getString("uid", ""));
                params.put("rem_type", 4);
                params.put("column", ChatUtils.collectFormText((ScrollView) owner.findViewById(R.id.scrollView), ""));
                // Sends whatever selectedFileName holds at this moment, which is "No File" unless
                // something has changed it.
                params.put("file", owner.selectedFileName);
                owner.uploader.post(owner.getApplicationContext(), "http://portal.example/webServices/rembersmentAdd.php", params, new RembersmentResponseHandler(this));

            } else {
                Toast.makeText(owner.getApplicationContext(), "Error!.. Please fill all values", Toast.LENGTH_LONG).show();
            }
        }

    }
}
