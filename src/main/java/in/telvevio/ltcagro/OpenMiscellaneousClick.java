/*
 * Opens the Miscellaneous screen from the reimbursement screen on click, with no extras in the
 * intent.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenMiscellaneousClick implements View.OnClickListener {

    final Reimburse activity;

    OpenMiscellaneousClick(Reimburse reimburse) {
        activity = reimburse;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, Miscellaneous.class);
        activity.startActivity(i);
    }
}
