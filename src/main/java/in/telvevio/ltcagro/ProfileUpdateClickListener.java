package in.telvevio.ltcagro;

import android.view.View;
import android.widget.Toast;

import in.telvevio.ltcagro.utility.FormUtils;

class ProfileUpdateClickListener implements View.OnClickListener {
    final profile profileActivity;

    ProfileUpdateClickListener(profile profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        if (FormUtils.isFormFilled(profileActivity.scrollView)) {
            profileActivity.registerButton.setProgress(50);
            profileActivity.registerButton.setEnabled(false);
            profileActivity.submitButton.setEnabled(false);
            com.a.b.w.a(profileActivity.getApplicationContext())
                    .f("POST", "http://portal.example/webServices/prof.php")
                    .e("fname", profileActivity.getFieldText(R.id.fname))
                    .e("lname", profileActivity.getFieldText(R.id.lname))
                    .e("dob", profileActivity.getFieldText(R.id.dob))
                    .e("cl", profileActivity.getFieldText(R.id.location))
                    .e("add", profileActivity.getFieldText(R.id.address))
                    .e("sex", profileActivity.getGenderText(R.id.gender))
                    .e("uid", profileActivity.preferences.getString("uid", ""))
                    .c()
                    .a(new ProfileUpdateCallback(this));
        } else {
            Toast.makeText(profileActivity.getApplicationContext(), "Please fill all values...", Toast.LENGTH_LONG).show();
        }
    }
}
