/*
 * Opens the Food screen from the reimbursement screen on click, with no extras in the intent.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenFoodClick implements View.OnClickListener {

    final Reimburse activity;

    OpenFoodClick(Reimburse reimburse) {
        activity = reimburse;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, Food.class);
        activity.startActivity(i);
    }
}
