/*
 * Submits Lodging's reimbursement form with rem_type 2. It refuses while an upload is between 1
 * and 99 percent and requires every field to be filled. It then posts the uid, type, form text and
 * file value, and SubmitResponseHandler reports the result.
 */
package in.telvevio.ltcagro;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import in.telvevio.ltcagro.utility.ChatUtils;

class LodgingSubmitClickListener implements View.OnClickListener {
    final Lodging lodging;

    LodgingSubmitClickListener(Lodging lodging) {
        this.lodging = lodging;
    }

    @Override
    public void onClick(View v) {
        if (lodging.browseButton.getProgress() > 0 && lodging.browseButton.getProgress() < 100) {
            Toast.makeText(lodging.getApplicationContext(), "File uploading is in progress, Please Wait.", Toast.LENGTH_LONG).show();
        } else if (ChatUtils.isFormFilled((ScrollView) lodging.findViewById(R.id.scrollView))) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            // The uid comes from the "LtcAgro" preferences, and an absent entry sends an empty
            // string.
            params.put("uid", lodging.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE).getString("uid", ""));
            params.put("rem_type", 2);
            // The whole form travels in one "column" parameter, built by ChatUtils.collectFormText
            // from the scroll view.
            params.put("column", ChatUtils.collectFormText((ScrollView) lodging.findViewById(R.id.scrollView), ""));
            params.put("file", lodging.selectedFile);
            lodging.uploader.post(lodging.getApplicationContext(), "http://portal.example/webServices/rembersmentAdd.php",
                    params, new SubmitResponseHandler(this));
        } else {
            Toast.makeText(lodging.getApplicationContext(), "Error!.. Please fill all values", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
