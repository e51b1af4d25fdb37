/*
 * Handles the result of a profile image upload. The progress dialog is closed in every case. On a
 * success status, the returned file is loaded into the user image and kept as imagePath; otherwise
 * the error and response are logged and a toast is shown.
 */
package in.telvevio.ltcagro;

import android.util.Log;
import android.widget.Toast;

class FileUploadCallback implements com.koushikdutta.async.future.FutureCallback<com.google.gson.JsonObject> {
    final profile profileActivity;

    FileUploadCallback(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonObject res) {
        profileActivity.uploadProgressDialog.dismiss();
        // Success needs a non-null response whose stts field equals the success marker, ignoring
        // case.
        if (res != null && res.get("stts").getAsString().equalsIgnoreCase("~success`")) {
            com.koushikdutta.ion.Ion.with(profileActivity.userImage).load("http://portal.example/webServices/uploads/" + res.get("file").getAsString());
            // It is stored so that ImageZoomClickListener later loads this same file at full size.
            profileActivity.imagePath = res.get("file").getAsString();
        } else {
            if (e != null)
                Log.i("FARM_APP_NET",e.toString());
            if (res != null)
                Log.i("FARM_APP_NET_RES",res.toString());
            Toast.makeText(profileActivity.getApplicationContext(), "Error uploading file", Toast.LENGTH_LONG).show();
        }
    }
}
