/*
 * Declining the shortcut offer records the same create_shorcut preference flag that confirming
 * does, then cancels the dialog.
 */
package in.telvevio.ltcagro;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ShortcutCancelListener implements SweetAlertDialog.OnSweetClickListener {

    final welcome welcomeActivity;

    ShortcutCancelListener(welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        welcomeActivity.prefs.edit().putBoolean("create_shorcut", true).commit();
        sweetAlertDialog.cancel();
    }
}
