/*
 * Handles the no-network dialog's confirm button: opens the system wireless settings, then cancels
 * the dialog.
 */
package in.telvevio.ltcagro.utility;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

class OpenSettingsClickListener implements SweetAlertDialog.OnSweetClickListener {
    final private Activity activity;
    final private ChatUtils chatUtils;
    public OpenSettingsClickListener(ChatUtils chatUtils, Activity activity) {
        this.chatUtils = chatUtils;
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        Intent settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Settings is launched before the dialog is cancelled, and the activity is left running.
        activity.startActivity(settings);
        sweetAlertDialog.cancel();
    }
}
