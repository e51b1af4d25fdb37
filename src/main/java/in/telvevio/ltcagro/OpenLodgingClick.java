/*
 * Opens the Lodging screen from the reimbursement screen on click, with no extras in the intent.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenLodgingClick implements View.OnClickListener {

    final Reimburse activity;

    OpenLodgingClick(Reimburse reimburse) {
        activity = reimburse;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, Lodging.class);
        activity.startActivity(i);
    }
}
