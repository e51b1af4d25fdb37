package in.telvevio.ltcagro;

import android.view.View;
import android.widget.Toast;

class UpdatePasswordClickListener implements View.OnClickListener {
    final changepass passwordActivity;

    UpdatePasswordClickListener(changepass activity) {
        passwordActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set button state
        passwordActivity.updateButton.setProgress(50);
        passwordActivity.updateButton.setEnabled(false);

        // Disable fields
        passwordActivity.passwordField.setEnabled(false);
        passwordActivity.confirmField.setEnabled(false);

        if (passwordActivity.validate()) {
            // VALID INPUT, PROCEED TO UPDATE PASSWORD

            com.b.a.a.a_2 client = new com.b.a.a.a_2();

            com.b.a.a.ah params = new com.b.a.a.ah();

            params.a("uid", passwordActivity.prefs.getString("uid", ""));
            params.a("pass", passwordActivity.newPassword);

            client.b(passwordActivity.getApplicationContext(), "http://api.farmsuite.example/webServices/changePass.php", params, new PasswordResponseHandler(UpdatePasswordClickListener.this));
        } else {
            passwordActivity.setLoading(false);
            Toast.makeText(passwordActivity.getApplicationContext(), passwordActivity.validationMessage, Toast.LENGTH_LONG).show();
        }
    }
}
