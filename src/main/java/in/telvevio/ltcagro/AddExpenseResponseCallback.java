/*
 * Turns the plain-text reply to the add-expense POST into UI state on the Expenses screen, which
 * it reaches as parent.parent.expenses through ConfirmAddExpenseListener and
 * AddExpenseClickListener. onStart locks the submit button at a half-filled progress while the
 * request runs. Each outcome then does one of two things: it finishes the activity, or it puts the
 * button in its error state (-1) and re-enables it.
 */
package in.telvevio.ltcagro;

import cz.msebera.android.httpclient.Header;

import android.util.Log;
import android.widget.Toast;

class AddExpenseResponseCallback extends com.loopj.android.http.TextHttpResponseHandler {
   final in.telvevio.ltcagro.ConfirmAddExpenseListener parent;

   AddExpenseResponseCallback(in.telvevio.ltcagro.ConfirmAddExpenseListener owner) {
      parent = owner;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Disabling the button here, before any reply arrives, stops a second tap from posting the
      // same expense again while this request is pending.
      parent.parent.expenses.registrationButton.setEnabled(false);
      parent.parent.expenses.registrationButton.setProgress(50);
   }

   @Override
   public void onSuccess(int i, Header[] h, String ex) {
      // The raw reply is logged before any matching, so an unexpected server string can be seen in
      // the log.
      Log.d("Alex_EXP_RETURN", ex);
      // Replies are matched case-insensitively. success and permission_denind close the screen,
      // while fail, balance_low and any other reply re-enable the button for another try.
      if (ex.equalsIgnoreCase("success")) {
         // finish() runs before the toast. The toast uses the application context, so it still
         // shows after the activity has closed.
         parent.parent.expenses.finish();
         Toast.makeText(parent.parent.expenses.getApplicationContext(), "New expense added successfully.", Toast.LENGTH_LONG).show();
      } else if (ex.equalsIgnoreCase("fail")) {
         parent.parent.expenses.registrationButton.setProgress(-1);
         parent.parent.expenses.registrationButton.setEnabled(true);
         Toast.makeText(parent.parent.expenses.getApplicationContext(), "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG).show();
      } else {
         if (ex.equalsIgnoreCase("balance_low")) {
            parent.parent.expenses.registrationButton.setProgress(-1);
            parent.parent.expenses.registrationButton.setEnabled(true);
            Toast.makeText(parent.parent.expenses.getApplicationContext(), "Sorry, Your location balance is low.", Toast.LENGTH_LONG).show();
         } else {
            if (ex.equalsIgnoreCase("permission_denind")) {
               parent.parent.expenses.finish();
               Toast.makeText(parent.parent.expenses.getApplicationContext(), "You haven't permission for access this area.", Toast.LENGTH_LONG).show();
            } else {
               parent.parent.expenses.registrationButton.setProgress(-1);
               parent.parent.expenses.registrationButton.setEnabled(true);
               Toast.makeText(parent.parent.expenses.getApplicationContext(), "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG).show();
            }
         }
      }
   }

   @Override
   public void onFailure(int i, Header[] h, String ex, Throwable error) {
      // A transport or HTTP error gets the same handling as a "fail" reply: error state, a usable
      // button and the generic message.
      parent.parent.expenses.registrationButton.setProgress(-1);
      parent.parent.expenses.registrationButton.setEnabled(true);
      Toast.makeText(parent.parent.expenses.getApplicationContext(), "Something went wrong, Please try after some time or check internet connection", Toast.LENGTH_LONG).show();

   }
}
