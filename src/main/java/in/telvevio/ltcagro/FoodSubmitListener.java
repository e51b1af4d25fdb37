/*
 * Submits Food's reimbursement form. It refuses while an upload is part-way done and requires
 * every field to be filled. It then posts the uid, rem_type 3, the collected form text and the
 * file value through Food's shared uploader, and FoodSubmitResponseHandler reports the outcome.
 */
package in.telvevio.ltcagro;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import in.telvevio.ltcagro.utility.ChatUtils;

class FoodSubmitListener implements View.OnClickListener {
    final Food food;

    FoodSubmitListener(Food food) {
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        // Progress strictly between 0 and 100 means FoodUploadCallback is still reporting chunks.
        // The other states all allow submission: 0 (idle or cancelled), 100 (done) and -1
        // (failed).
        if (food.browseButton.getProgress() > 0 && food.browseButton.getProgress() < 100) {
            Toast.makeText(food.getApplicationContext(), "File uploading is in progress, Please Wait.", Toast.LENGTH_LONG).show();
        } else if (ChatUtils.isFormFilled((ScrollView) food.findViewById(R.id.scrollView))) {
            RequestParams params = new RequestParams();
            params.put("uid", food.getSharedPreferences("LtcAgro", Context.MODE_PRIVATE).getString("uid", ""));
            params.put("rem_type", 3);
            params.put("column", ChatUtils.collectFormText((ScrollView) food.findViewById(R.id.scrollView), ""));
            // This is "No File" after a clear, or the server's reply after a successful upload,
            // since FoodUploadCallback overwrites it.
            params.put("file", food.selectedFile);
            food.uploader.post(food.getApplicationContext(), "http://app.example/webServices/rembersmentAdd.php",
                    params, new FoodSubmitResponseHandler(this));
        } else {
            Toast.makeText(food.getApplicationContext(), "Error!.. Please fill all values", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
