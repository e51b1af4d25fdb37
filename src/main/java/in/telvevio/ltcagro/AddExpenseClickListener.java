/*
 * Handles the add-expense button on the Expenses screen. It blocks submission while the attachment
 * upload is still running and then checks the form. Only after both checks pass does it open a
 * confirmation dialog, whose confirm button hands control to ConfirmAddExpenseListener, which
 * sends the request.
 */
package in.telvevio.ltcagro;

import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AddExpenseClickListener implements android.view.View.OnClickListener {
    final in.telvevio.ltcagro.Expenses expenses;

    AddExpenseClickListener(in.telvevio.ltcagro.Expenses owner) {
        expenses = owner;
    }

    @Override
    public void onClick(View v) {
        // A progress strictly between 0 and 100 means an upload is in flight. Progress 0 (nothing
        // started, or cleared), 100 (done) and -1 (failed) all let the submission go ahead.
        if (expenses.browseButton.getProgress() > 0 && expenses.browseButton.getProgress() < 100) {
            Toast.makeText(expenses.getApplicationContext(), "File uploading is in progress, Please Wait.", Toast.LENGTH_LONG).show();
        } else {
            if (expenses.isFormValid()) {
                new SweetAlertDialog(expenses, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Won't be able to revert this operation")
                        .setConfirmText("Yes, Add Expense")
                        .showCancelButton(true)
                        .setCancelText("Cancel")
                        .setCancelClickListener(null)
                        .setConfirmClickListener(new ConfirmAddExpenseListener(this))
                        .show();
            } else {
                Toast.makeText(expenses.getApplicationContext(), "Please fill expense and description.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
