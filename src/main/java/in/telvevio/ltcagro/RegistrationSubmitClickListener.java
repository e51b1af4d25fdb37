/*
 * Submits the registration form. Values are read into the activity's fields and validated. Valid
 * input disables both buttons, shows progress and posts the values as a map to addNewUser, with
 * RegistrationResponseCallback handling the reply. Invalid input re-enables the buttons, marks the
 * button failed and shows the activity's errorMessage in an error dialog.
 */
package in.telvevio.ltcagro;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import in.telvevio.ltcagro.utility.ApiClient;
import in.telvevio.ltcagro.utility.ApiService;

import java.util.HashMap;
import java.util.Map;

class RegistrationSubmitClickListener implements View.OnClickListener {
    final registration registrationActivity;

    RegistrationSubmitClickListener(registration registrationActivity) {
        this.registrationActivity = registrationActivity;
    }

    @Override
    public void onClick(View v) {
        // readFormValues must run first, because validateForm and the map below both use the
        // fields it fills.
        registrationActivity.readFormValues();
        if (registrationActivity.validateForm()) {
            ApiService api = ApiClient.getService();
            registrationActivity.registerButton.setEnabled(false);
            registrationActivity.clearButton.setEnabled(false);
            registrationActivity.registerButton.setProgress(50);

            Map<String, String> map = new HashMap<>();
            map.put("fname", registrationActivity.firstName);
            map.put("lname", registrationActivity.lastName);
            map.put("email", registrationActivity.email);
            map.put("mobile", registrationActivity.mobile);
            map.put("dob", registrationActivity.dob);
            map.put("location", registrationActivity.location);
            map.put("address", registrationActivity.address);
            map.put("gender", registrationActivity.gender);

            api.addNewUser(map).enqueue(new RegistrationResponseCallback(this));
        } else {
            // The buttons are reset here too, so a repeated failed submit leaves them usable.
            registrationActivity.registerButton.setEnabled(true);
            registrationActivity.clearButton.setEnabled(true);
            registrationActivity.registerButton.setProgress(-1);

            new SweetAlertDialog(registrationActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText(registrationActivity.errorMessage)
                    .show();
        }
    }
}
