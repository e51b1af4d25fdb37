/*
 * Opens the rem_old_rprt screen from the reimbursement screen on click, with no extras in the
 * intent.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class OpenOldReportClick implements View.OnClickListener {

    final Reimburse activity;

    OpenOldReportClick(Reimburse reimburse) {
        activity = reimburse;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, rem_old_rprt.class);
        activity.startActivity(i);
    }
}
