/*
 * Opens the Travelling screen from the reimbursement screen on click, with no extras in the
 * intent.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenTravellingClick implements View.OnClickListener {

    final Reimburse activity;

    OpenTravellingClick(Reimburse reimburse) {
        activity = reimburse;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, Travelling.class);
        activity.startActivity(i);
    }
}
