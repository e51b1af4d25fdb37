/*
 * Closes the no-network dialog when its cancel button is pressed, first finishing the given
 * activity when the flag asks for it.
 */
package in.telvevio.ltcagro.utility;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelDialogClickListener implements SweetAlertDialog.OnSweetClickListener {
    final private ChatUtils chatUtils;
    final private Activity activity;
    final private boolean finish;
    public CancelDialogClickListener(ChatUtils chatUtils, boolean finish, Activity activity) {
        this.chatUtils = chatUtils;
        this.finish = finish;
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Runs before the dismiss, so with finish set one click closes both the screen and the
        // dialog.
        if (finish) activity.finish();
        sweetAlertDialog.dismiss();
    }
}
