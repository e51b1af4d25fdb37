/*
 * Opens the leave application screen when the attached view is clicked, using the holiday planner
 * activity as the launching context.
 */
package in.telvevio.ltcagro;

import android.content.Intent;
import android.view.View;

class ApplyLeaveClickListener implements View.OnClickListener {
    final holidayplanner planner;

    ApplyLeaveClickListener(holidayplanner owner) {
        planner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent applyLeaveIntent = new Intent(planner, applyforleave.class);

        planner.startActivity(applyLeaveIntent);
    }
}
