/*
 * Runs when the user confirms the add-expense dialog. It closes the dialog and posts the form
 * built by Expenses.buildRequestParams through the screen's shared uploader client, with
 * AddExpenseResponseCallback handling the reply.
 */
package in.telvevio.ltcagro;

class ConfirmAddExpenseListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    final in.telvevio.ltcagro.AddExpenseClickListener parent;

    ConfirmAddExpenseListener(in.telvevio.ltcagro.AddExpenseClickListener owner) {
        parent = owner;
    }

    @Override
    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        parent.expenses.uploader.post(parent.expenses.getApplicationContext(), "https://backend.example/webServices/addnewexpence.php",
                parent.expenses.buildRequestParams(), new AddExpenseResponseCallback(this));
    }
}
