/*
 * Confirm handler for the registration success dialog. It dismisses the dialog, opens the welcome
 * screen and finishes registration, so back does not return to the submitted form.
 */
package in.telvevio.ltcagro;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RegistrationDoneClickListener implements SweetAlertDialog.OnSweetClickListener {
    final RegistrationResponseCallback callback;

    RegistrationDoneClickListener(RegistrationResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        callback.clickListener.registrationActivity.startActivity(new Intent(callback.clickListener.registrationActivity, welcome.class));
        callback.clickListener.registrationActivity.finish();
    }
}
