/*
 * On tap, shows ExpenseReportDialog for the report captured when the row was bound, using the
 * adapter's activity for its support fragment manager and an empty tag.
 */
package in.telvevio.ltcagro.adapters;

import android.view.View;

import org.json.JSONObject;

class ReportClickListener implements View.OnClickListener {

	final OldReportAdapter owner;
	final JSONObject report;

	ReportClickListener(OldReportAdapter owner, JSONObject report) {
		this.owner = owner;
		this.report = report;
	}

	@Override
	public void onClick(View v) {
		ExpenseReportDialog d = new ExpenseReportDialog();
		d.setReportData(report);
		d.show(owner.fragmentManager.getSupportFragmentManager(), "");
	}
}
