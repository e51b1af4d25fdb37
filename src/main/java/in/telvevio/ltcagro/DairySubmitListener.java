/*
 * Stores the trimmed diary text in the Dailydairy screen's diaryDraft, then asks for confirmation
 * in a warning dialog. The confirm action goes to DairySubmitClick, which is built with this
 * listener.
 */
package in.telvevio.ltcagro;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DairySubmitListener implements View.OnClickListener {
    final Dailydairy dairy;

    DairySubmitListener(Dailydairy owner) {
        dairy = owner;
    }

    @Override
    public void onClick(View v) {
        // The text is taken at click time, before the dialog opens, and leading and trailing
        // whitespace is dropped.
        dairy.diaryDraft = dairy.diaryField.getText().toString().trim();
        SweetAlertDialog pDialog = new SweetAlertDialog(dairy , SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Are you sure?")
                .setContentText("Won't be able to revert this operation")
                .setConfirmText("Yes,Submit My Dairy")
                .setConfirmClickListener(new DairySubmitClick(this))
                .show();
    }
}
