package in.telvevio.ltcagro;

import android.util.Log;
import android.widget.Toast;

class FileUploadCallback implements com.a.a.b.g<com.google.a.e> {
    final profile profileActivity;

    FileUploadCallback(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void a(Exception e, com.google.a.e res) {
        profileActivity.uploadProgressDialog.dismiss();
        if (res != null && res.a("stts").c().equalsIgnoreCase("~success`")) {
            com.a.b.w.a(profileActivity.userImage).b("http://portal.example/webServices/uploads/" + res.a("file").c());
            profileActivity.imagePath = res.a("file").c();
        } else {
            if (e != null)
                Log.i("FARM_APP_NET",e.toString());
            if (res != null)
                Log.i("FARM_APP_NET_RES",res.toString());
            Toast.makeText(profileActivity.getApplicationContext(), "Error uploading file", Toast.LENGTH_LONG).show();
        }
    }
}
