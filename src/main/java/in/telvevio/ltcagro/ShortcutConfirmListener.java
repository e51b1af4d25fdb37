/*
 * Creates the home-screen shortcut, records the create_shorcut flag and turns the same dialog into
 * a success notice.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShortcutConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final welcome welcomeActivity;

    ShortcutConfirmListener(welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        welcomeActivity.createShortcut();
        welcomeActivity.prefs.edit().putBoolean("create_shorcut", true).commit();
        // The dialog is reused, not replaced. Clearing the confirm listener stops OK from running
        // this handler a second time, and the cancel button is hidden.
        sweetAlertDialog.setTitleText("Create Shortcut")
                .setContentText("Shortcut add to home screen successfully")
                .setConfirmText("OK")
                .setCancelText("")
                .setConfirmClickListener(null)
                .showCancelButton(false)
                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
    }
}
